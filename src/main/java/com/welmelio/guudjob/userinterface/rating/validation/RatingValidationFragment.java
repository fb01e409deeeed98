/*
 * Shows the rating code entry screen and passes user input to a RatingValidationPresenter. Typed
 * text reaches the presenter through a text watcher. A scan result, the keyboard Done action and
 * the validate button lead to entering or validating the code. After each presenter state change,
 * updateView hands the fragment to the current ResultAction, which enables or locks the views and
 * shows or dismisses dialogs. Dialogs live in the child fragment manager under fixed tags, so they
 * are found again after recreation. Dismissing the success dialog reports a skip to the host, and
 * dismissing the error dialog resets the presenter to idle.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.common.scanner.ScannerActivity;
import app.common.ProgressHelper;

import app.dialog2.MessageDialogFragment;

import java.lang.ref.WeakReference;

public class RatingValidationFragment extends OldPresenterFragment {

    @BindView(R.id.rating_validation_code_text)
    EditText codeView;

    @BindView(R.id.rating_validation_scan_button)
    Button scanButtonView;

    @BindView(R.id.rating_validation_validate_button)
    Button validateButtonView;

    private TextWatcher codeWatcher;
    private SkipListener skipListener;

    private Unbinder unbinder;

    /**
     * Implemented by the host to close the screen; called from the skip menu item and after the
     * success dialog is dismissed.
     */
    interface SkipListener {
        void onSkip();
    }

    /**
     * Stores the rating id in the arguments so createPresenter can read it back, including after
     * the system recreates the fragment.
     */
    static RatingValidationFragment newInstance(String ratingId) {
        final Bundle arguments = new Bundle();
        arguments.putString("ratingId", ratingId);

        final RatingValidationFragment fragment = new RatingValidationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Does nothing when no success dialog is showing. Passing null detaches the fragment from a
     * dialog that outlives the pause.
     */
    private void setSuccessDismissListener(SuccessDismissListener listener) {
        final MessageDialogFragment dialog = findSuccessDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private void setErrorDismissListener(ErrorDismissListener listener) {
        final MessageDialogFragment dialog = findErrorDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private MessageDialogFragment findSuccessDialog() {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        return (MessageDialogFragment) childFragmentManager.findFragmentByTag("successDialog");
    }

    private void setEditorActionListener(SubmitActionListener listener) {
        codeView.setOnEditorActionListener(listener);
    }

    /**
     * Validates only on the IME Done action and returns false for any other action. It also
     * returns false if the presenter has been collected.
     */
    private static class SubmitActionListener implements TextView.OnEditorActionListener {
        private final WeakReference<RatingValidationPresenter> presenterRef;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            final RatingValidationPresenter presenter = presenterRef.get();
            if (presenter != null && actionId == EditorInfo.IME_ACTION_DONE) {
                handled = true;
                presenter.validateCode();
            }
            return handled;
        }

        private SubmitActionListener(RatingValidationPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private RatingValidationPresenter getPresenter() {
        return (RatingValidationPresenter) presenter;
    }

    private void notifySkipListener() {
        if (skipListener != null) {
            skipListener.onSkip();
        }
    }

    /**
     * Holds the fragment weakly. On dismissal it forwards to the skip listener, which in the
     * hosting activity finishes it.
     */
    private static class SuccessDismissListener implements MessageDialogFragment.DismissListener {
        private final WeakReference<RatingValidationFragment> fragmentRef;

        @Override
        public void onDismiss() {
            final RatingValidationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.notifySkipListener();
            }
        }

        private SuccessDismissListener(RatingValidationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    private void onErrorDismissed() {
        getPresenter().reset();
    }

    /**
     * Holds the fragment weakly. On dismissal it resets the presenter to idle, and the idle action
     * re-enables the views.
     */
    private static class ErrorDismissListener implements MessageDialogFragment.DismissListener {
        private final WeakReference<RatingValidationFragment> fragmentRef;

        @Override
        public void onDismiss() {
            final RatingValidationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onErrorDismissed();
            }
        }

        private ErrorDismissListener(RatingValidationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    private void addCodeWatcher() {
        codeView.addTextChangedListener(getCodeWatcher());
    }

    /**
     * Copies each edit into the presenter after the text changes; the other two callbacks exist
     * only to satisfy the interface.
     */
    private static class CodeTextWatcher implements TextWatcher {
        private final WeakReference<RatingValidationPresenter> presenterRef;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final RatingValidationPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.setCode(s.toString());
            }
        }

        private CodeTextWatcher(RatingValidationPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    /**
     * Creates the watcher lazily and then reuses it, so removeCodeWatcher removes the same
     * instance that addCodeWatcher added. A new instance would not be found by
     * removeTextChangedListener.
     */
    private TextWatcher getCodeWatcher() {
        if (codeWatcher == null) {
            codeWatcher = new CodeTextWatcher(getPresenter());
        }
        return codeWatcher;
    }

    private void removeCodeWatcher() {
        codeView.removeTextChangedListener(getCodeWatcher());
    }

    /**
     * Adds nothing while an error dialog is already showing, so repeated state updates do not
     * stack dialogs.
     */
    void showErrorMessage(String title, String message) {
        showErrorDialogIfAbsent(title, message);
    }

    private void updateValidateText(boolean taskRunning) {
        validateButtonView.setText(taskRunning ?
                R.string.rating_validation_validate_button_progress :
                R.string.rating_validation_validate_button_idle);
    }

    /**
     * The argument is a busy flag: the button is enabled when it is false and disabled when it is
     * true. The two setters below follow the same rule.
     */
    private void setValidateEnabled(boolean enabled) {
        validateButtonView.setEnabled(!enabled);
    }

    private void setScanEnabled(boolean enabled) {
        scanButtonView.setEnabled(!enabled);
    }

    private void setCodeEnabled(boolean enabled) {
        codeView.setEnabled(!enabled);
    }

    private void showErrorDialogIfAbsent(String title, String message) {
        if (findErrorDialog() == null) {
            showErrorDialog(title, message);
        }
    }

    /**
     * The tag lets findErrorDialog locate this dialog later, including after recreation.
     */
    private void showErrorDialog(String title, String message) {
        final MessageDialogFragment dialog = MessageDialogFragment.newTitledMessage(title, message);
        dialog.setListener(new ErrorDismissListener(this));
        dialog.show(getChildFragmentManager(), "errorDialog");
    }

    private void showSuccessDialogIfAbsent() {
        if (findSuccessDialog() == null) {
            showSuccessDialog();
        }
    }

    /**
     * Dismissing this dialog ends the screen through the skip listener.
     */
    private void showSuccessDialog() {
        final MessageDialogFragment dialog = MessageDialogFragment.newTitledMessage(
                getString(R.string.rating_validation_success_dialog_title),
                getString(R.string.rating_validation_success_dialog_message));
        dialog.setListener(new SuccessDismissListener(this));
        dialog.show(getChildFragmentManager(), "successDialog");
    }

    /**
     * Shows the message as an error on the code field rather than in a dialog; the presenter uses
     * this for network errors.
     */
    void showCodeError(String message) {
        codeView.setError(message);
    }

    void setSkipListener(SkipListener listener) {
        skipListener = listener;
    }

    @OnClick(R.id.rating_validation_scan_button)
    void onScanClick() {
        // Request code 23 is matched in onActivityResult to pick up the scanned value.
        startActivityForResult(new Intent(getActivity(), ScannerActivity.class), 23);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled. The code is read from the "code" extra and becomes
        // the presenter's code, which is then written into the field.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            final String extra = data.getStringExtra("code");
            getPresenter().onCodeEntered(extra);
        }
    }

    /**
     * Writes the presenter's code into the field first; while resumed, this fires the text
     * watcher, which stores the same string again. Then all three controls are locked when busy is
     * true, and the validate label switches to its progress text.
     */
    void updateViews(boolean busy) {
        showCode();
        setCodeEnabled(busy);
        setScanEnabled(busy);
        setValidateEnabled(busy);
        updateValidateText(busy);
    }

    @OnClick(R.id.rating_validation_validate_button)
    void onValidateClick() {
        getPresenter().validateCode();
    }

    void dismissErrorDialog() {
        final MessageDialogFragment dialog = findErrorDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private MessageDialogFragment findErrorDialog() {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        return (MessageDialogFragment) childFragmentManager.findFragmentByTag("errorDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the skip item appears in the host's action
        // bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.rating_validation, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rating_validation, container, false);
        // The unbinder is released in onDestroyView, so bindings follow the view's lifetime rather
        // than the fragment's.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        // Only the skip item is handled here, and only when a listener is attached; otherwise the
        // base handler's result is returned.
        if (item.getItemId() == R.id.action_skip) {
            if (skipListener != null) {
                handled = true;
                skipListener.onSkip();
            }
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches every listener that points back at the fragment or presenter while paused.
        // onResume attaches fresh ones, including to dialogs the child fragment manager restored.
        removeCodeWatcher();
        setEditorActionListener(null);
        setSuccessDismissListener(null);
        setErrorDismissListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        addCodeWatcher();
        setEditorActionListener(new SubmitActionListener(getPresenter()));
        setSuccessDismissListener(new SuccessDismissListener(this));
        setErrorDismissListener(new ErrorDismissListener(this));

    }

    @Override
    protected void updateView() {
        super.updateView();
        getPresenter().getState().apply(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Reads the id stored by newInstance.
        final String ratingId = getArguments().getString("ratingId");
        return new RatingValidationPresenter(getActivity(), ratingId);
    }

    void showCode() {
        codeView.setText(getPresenter().getCode());
    }

    /**
     * A false value does nothing, so no path here dismisses a success dialog.
     */
    void handleSuccess(boolean success) {
        if (success) {
            showSuccessDialogIfAbsent();
        }
    }
}
