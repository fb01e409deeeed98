/*
 * Runs the screen where the user rates a profile. It shows the profile's question, avatar,
 * sponsor, job, rating selector and comment box, and passes user input to a
 * CreateRegularRatingPresenter, which holds all the state. The fragment reads that state back in
 * bindViewData. On each updateView, the presenter's current action is applied to this fragment and
 * calls its package-private show, open and bind methods. The selector, comment and dialog
 * listeners are attached in onResume and detached in onPause, and each holds the presenter only
 * through a weak reference. Dialogs are looked up by tag in the child fragment manager, so each
 * kind is shown at most once and gets its listener back after recreation. In onCreate the fragment
 * requests fine location permission; when it is granted, the last known location is passed to the
 * presenter.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.ExternalRatingProvider;
import com.welmelio.guudjob.android.models.Job;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity;
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity;
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity;
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity;
import com.welmelio.guudjob.userinterface.rating.validation.RatingValidationActivity;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.views.SponsorView;
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.KeyboardUtils;
import app.common.Logger;
import app.common.RateItemFactory;
import app.dialog2.ConfirmDialogFragment;
import app.dialog2.MessageDialogFragment;
import app.dialog2.PlayServicesDialogFragment;
import app.dialog2.Rating2;
import app.dialog2.TermsDialogFragment;
import app.permission.PermissionRequester;
import app.ui.listener.ItemClickListener;
import items.AvatarItem;
import items.SponsorItem;

public class CreateRegularRatingFragment extends OldPresenterFragment {
    /**
     * Used as the log tag when openRatingSuccess reports a missing provider.
     */
    private static final String TAG = com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingFragment.class.getSimpleName();

    @BindView(R.id.create_regular_rating_progress)
    View progressView;

    @BindView(R.id.create_regular_rating_main_container)
    View mainContainerView;

    @BindView(R.id.create_regular_rating_question_name)
    TextView questionNameView;

    @BindView(R.id.create_regular_rating_picture)
    AvatarView pictureView;

    @BindView(R.id.sponsor_regular_rating_picture)
    SponsorView sponsorView;

    @BindView(R.id.create_regular_rating_job_name)
    TextView jobView;

    @BindView(R.id.create_regular_rating_selector)
    RatingSelectorWithTextView selectorView;

    @BindView(R.id.create_regular_rating_input_layout)
    TextInputLayout commentInputLayoutView;

    @BindView(R.id.create_regular_rating_comment)
    EditText commentView;

    @BindView(R.id.create_regular_rating_rate_button)
    TextView rateButtonView;

    /**
     * Created in onCreate through requestLocationPermission, so it exists before
     * onRequestPermissionsResult can forward a result to it.
     */
    private PermissionRequester locationPermission;
    private Unbinder unbinder;
    /**
     * Created lazily and then reused, so removeTextChangedListener in onPause removes the same
     * instance that onResume added.
     */
    private TextWatcher commentWatcher;
    /**
     * Set by the host through setListener. notifyConfigurationLoaded and finish check it for null,
     * so without a host nothing is notified.
     */
    private RatingFragmentListener listener;

    /**
     * GRANTED starts a location fetch; DENIED and CANCELLED both tell the presenter that location
     * was denied. A null result is ignored.
     */
    private void handlePermissionState(PermissionRequester.PermissionResult result) {
        if (result != null) {
            switch (result){
                case GRANTED:
                    fetchLocation();
                    break;
                case DENIED:
                    getPresenter().showLocationDenied(); break;
                case CANCELLED:
                    getPresenter().showLocationDenied(); break;
            }
        }
    }

    /**
     * Stores only the profile id. createPresenter then reads the default rating value 0 and picks
     * the presenter constructor that takes no rating.
     */
    static CreateRegularRatingFragment newInstance(String profileId) {
        return createFragment(createArguments(profileId));
    }

    /**
     * For example, rating 4 is stored under "ratingValue", and createPresenter passes it on
     * because it is greater than 0. A value of 0 or below behaves exactly like newInstance.
     */
    static CreateRegularRatingFragment newInstanceWithRating(String profileId, int rating) {
        Bundle args = createArguments(profileId);
        args.putInt("ratingValue", rating);
        return createFragment(args);
    }

    private void addCommentWatcher() {
        commentView.addTextChangedListener(getCommentWatcher());
    }

    /**
     * Looks up the terms dialog by tag and does nothing if none is showing. onResume reconnects a
     * restored dialog through this method, and onPause disconnects it with null.
     */
    private void setConfirmTermsListener(ConfirmTermsListener listener) {
        TermsDialogFragment dialog = getConfirmTermsDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private void setErrorDialogListener(MessageDialogFragment.DismissListener listener) {
        MessageDialogFragment dialog = getErrorDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private void setPrivacyDialogListener(ConfirmDialogFragment.ConfirmListener listener) {
        ConfirmDialogFragment dialog = getPrivacyDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private void setRatingSelectionListener(RatingSelectionListener listener) {
        selectorView.setListener(listener);
    }

    /**
     * Builds a requester for this single permission along with its explanation text. Its result is
     * observed with this fragment as lifecycle owner. setFragment must run before request so that
     * the result comes back through this fragment's onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        List<String> permissions = new ArrayList<>(1);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermission = new PermissionRequester(permissions, getString(R.string.explanation_location_permission));
        locationPermission.getResult().observe(this, result -> handlePermissionState(result));
        locationPermission.setFragment(this);
        locationPermission.request();
    }

    /**
     * Only one error dialog can show at a time. If a dialog tagged "errorDialog" already exists,
     * the new title and message are dropped. Dismissing the dialog returns the presenter to its
     * editing state.
     */
    private void showErrorDialog(String title, String message) {
        if (getErrorDialog() == null) {
            MessageDialogFragment dialog = MessageDialogFragment.newTitledMessage(title, message);
            dialog.setListener(new ErrorDialogListener(getPresenter()));
            dialog.show(getChildFragmentManager(), "errorDialog");
        }
    }

    /**
     * Confirming marks the rating private and cancelling marks it not private. The message
     * includes the user name from the presenter.
     */
    private void showPrivacyDialog() {
        String name = getPresenter().getUserName();
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(getString(R.string.create_regular_rating_ask_for_privacy_title), getString(R.string.create_regular_rating_ask_for_privacy_message, name));
        dialog.setListener(new PrivacyDialogListener(getPresenter()));
        dialog.show(getChildFragmentManager(), "privacyConfigurationDialog");
    }

    private void showPrivacyDialogIfNeeded() {
        if (getPrivacyDialog() == null) {
            showPrivacyDialog();
        }
    }

    /**
     * Purely informational: no listener is set, so dismissing it does not affect the presenter.
     */
    private void showPrivateRatingDialog() {
        String name = getPresenter().getUserName();
        MessageDialogFragment
            .newTitledMessage(getString(R.string.create_regular_rating_private_rating_title), getString(R.string.create_regular_rating_private_rating_message, name))
            .show(getChildFragmentManager(), "privateRatingDialog");
    }

    private void showPrivateRatingDialogIfNeeded() {
        if (getPrivateRatingDialog() == null) {
            showPrivateRatingDialog();
        }
    }

    private void removeCommentWatcher() {
        commentView.removeTextChangedListener(getCommentWatcher());
    }

    private void bindComment() {
        commentView.setText(getPresenter().getCommentText());
    }

    /**
     * If the comment watcher is attached at this point, bindComment's setText fires it and the
     * same text is written back to the presenter.
     */
    void bindViewData() {
        bindQuestion();
        bindPicture();
        bindSponsor();
        bindJob();
        bindRatingValue();
        bindComment();
        bindRateButton();
    }

    /**
     * Does nothing until the configuration has loaded. If the profile has no job, the job view
     * keeps its previous text. The profile itself is dereferenced without a check.
     */
    private void bindJob() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            Job job = configuration.getProfile().getJob();
            if (job != null) {
                jobView.setText(job.getName());
            }
        }
    }

    /**
     * The avatar is set only when the loaded profile has a user, using that user's full name and
     * medium picture URL.
     */
    private void bindPicture() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            User user = configuration.getProfile().getUser();
            if (user != null) {
                pictureView.setItem(new AvatarItem(user.getFullName(), user.getMediumPictureUrl()));
            }
        }
    }

    /**
     * A full name N is shown as "N?".
     */
    private void bindQuestion() {
        questionNameView.setText(String.format("%s?", getPresenter().getUserFullName()));
    }

    /**
     * The lint check is suppressed because this runs only after handlePermissionState receives
     * GRANTED. getLastLocation can succeed with a null location when none is cached, and that null
     * is handed to the presenter unchanged. A failure makes the presenter show its location state
     * instead.
     */
    @SuppressLint("MissingPermission")
    private void fetchLocation() {
        LocationServices.getFusedLocationProviderClient(getContext())
            .getLastLocation()
            .addOnSuccessListener(location -> onLocationReceived(location))
            .addOnFailureListener(error -> onLocationFailed(error));
    }

    /**
     * The presenter's ordinal is turned into a selector item by RateItemFactory.
     * RatingSelectionListener does the reverse conversion when the user picks an item.
     */
    private void bindRatingValue() {
        selectorView.setValue(RateItemFactory.fromOrdinal(getPresenter().getRatingValue()));
    }

    /**
     * Shows the sponsor image only when the profile's company has a sponsor. The view is made
     * visible here but never hidden again here.
     */
    private void bindSponsor() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            Company company = configuration.getProfile().getCompany();
            if (company != null && company.getSponsor() != null) {
                sponsorView.setItem(new SponsorItem(company.getSponsor().getImage().getMediumUrl()));
                sponsorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The keys "profileId" and "ratingValue" must match the keys createPresenter reads.
     */
    private static Bundle createArguments(String profileId) {
        Bundle args = new Bundle();
        args.putString("profileId", profileId);
        return args;
    }

    private static CreateRegularRatingFragment createFragment(Bundle args) {
        CreateRegularRatingFragment fragment = new CreateRegularRatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built once and kept in commentWatcher; it refers to the presenter only weakly.
     */
    private TextWatcher getCommentWatcher() {
        if (commentWatcher == null) {
            commentWatcher = new CommentTextWatcher(getPresenter());
        }
        return commentWatcher;
    }

    /**
     * Each dialog getter's tag must match the tag used when that dialog is shown, or the show-once
     * checks and listener reattachment stop working.
     */
    private TermsDialogFragment getConfirmTermsDialog() {
        return (TermsDialogFragment) getChildFragmentManager().findFragmentByTag("confirmTermsDialog");
    }

    private MessageDialogFragment getErrorDialog() {
        return (MessageDialogFragment) getChildFragmentManager().findFragmentByTag("errorDialog");
    }

    private DialogFragment getPlayServicesErrorDialog() {
        return (DialogFragment) getChildFragmentManager().findFragmentByTag("playServicesErrorDialog");
    }

    /**
     * Casts the inherited presenter field, which holds the object returned by createPresenter.
     */
    private CreateRegularRatingPresenter getPresenter() {
        return (CreateRegularRatingPresenter) presenter;
    }

    private ConfirmDialogFragment getPrivacyDialog() {
        return (ConfirmDialogFragment) getChildFragmentManager().findFragmentByTag("privacyConfigurationDialog");
    }

    private MessageDialogFragment getPrivateRatingDialog() {
        return (MessageDialogFragment) getChildFragmentManager().findFragmentByTag("privateRatingDialog");
    }

    private void onLocationReceived(Location location) {
        getPresenter().setLocation(location);
    }

    private void onLocationFailed(Exception e) {
        getPresenter().showLocationState();
    }

    /**
     * Forwards the configuration to the host only when both exist, so calling this before loading
     * finishes has no effect.
     */
    void notifyConfigurationLoaded() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (listener != null && configuration != null) {
            listener.onConfigurationLoaded(configuration);
        }
    }

    /**
     * The current action is applied to the view again on every updateView call.
     */
    @Override
    protected void updateView() {
        super.updateView();
        // The action chooses which of this fragment's methods run, so the same state is shown
        // again after every update.
        getPresenter().getAction().applyTo(this);
    }

    void setMainContainerVisible(boolean visible) {
        mainContainerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setListener(RatingFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * For example, if the min_length_comment resource is 10, the plural form for 10 is chosen and
     * 10 is inserted into the error text.
     */
    void showCommentTooShortError() {
        int minimumLength = getResources().getInteger(R.integer.min_length_comment);
        commentInputLayoutView.setError(getResources().getQuantityString(R.plurals.create_regular_rating_comment_is_too_short, minimumLength, minimumLength));
    }

    /**
     * Request code 4. Its result arrives in onActivityResult, which refreshes the presenter's
     * action whatever the code is.
     */
    void openCreateProfile() {
        CreateProfileAfterRatingActivity.Companion.startForResult(this, 4);
    }

    void showNetworkError() {
        showErrorDialog(getString(R.string.popup_title_network_error), getString(R.string.popup_text_network_error));
    }

    void showGenericError() {
        showErrorDialog(getString(R.string.popup_title_generic_error), getString(R.string.popup_text_generic_error));
    }

    void showPlayServicesError() {
        if (getPlayServicesErrorDialog() == null) {
            PlayServicesDialogFragment.newInstance().show(getChildFragmentManager(), "playServicesErrorDialog");
        }
    }

    void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    void checkPrivateRating() {
        showPrivateRatingDialogIfNeeded();
    }

    /**
     * The earned points are cast to int. A null provider is logged as an error and falls back to
     * the regular success screen. Both branches use request code 3.
     */
    void openRatingSuccess() {
        int earnedPoints = (int) getPresenter().getEarnedPoints();
        ExternalRatingProvider provider = getPresenter().getExternalProvider();
        if (provider == null) {
            Logger.instance.logError(TAG, new Exception("provider is not supposed to be null"));
            openRegularRatingSuccess();
        } else {
            RatingSuccessWithProviderActivity.Companion.startForResult(this, earnedPoints, provider,3);
        }
    }

    void openRegularRatingSuccess() {
        RegularRatingSuccessActivity.Launcher.start(this, 3, (int)getPresenter().getEarnedPoints());
    }

    /**
     * Request code 5. The configuration must already be loaded, because its profile id is read
     * without a null check.
     */
    void openInternalRecognitionSurvey(Survey survey, RegularRating rating) {
        InternalRecognitionSurveyActivity.start(
                this,
                5,
                getPresenter().getConfiguration().getProfile().getId(),
                rating.getId(),
                survey,
                false);
    }

    /**
     * Shown at most once, found by its tag. Accepting submits the rating through the presenter;
     * denying does nothing.
     */
    void showConfirmTermsDialog() {
        if (getConfirmTermsDialog() == null) {
            TermsDialogFragment dialog = TermsDialogFragment.newInstance();
            dialog.setListener(new ConfirmTermsListener(getPresenter()));
            dialog.show(getChildFragmentManager(), "confirmTermsDialog");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // A missing "ratingValue" reads as 0 and selects the constructor without a default rating.
        // The arguments are expected to have been set by one of the static factories.
        int defaultValue = getArguments().getInt("ratingValue", 0);
        String profileId = getArguments().getString("profileId", "");
        if (defaultValue > 0) {
            return new CreateRegularRatingPresenter(getActivity(), profileId, defaultValue);
        } else {
            return new CreateRegularRatingPresenter(getActivity(), profileId);
        }
    }

    void showMaxRatingsExceeded() {
        showErrorDialog(getString(R.string.popup_title_generic_error), getString(R.string.error_max_ratings_exceeded));
    }

    /**
     * The rating id is converted to a String extra and sent with request code 1.
     */
    void openRatingValidation() {
        startActivityForResult(new Intent(getActivity(), RatingValidationActivity.class)
                .putExtra("ratingId", String.valueOf(getPresenter().getRatingId())), 1);
    }

    void showProgress2() {
        progressView.setVisibility(View.VISIBLE);
    }

    void hideProgress2() {
        progressView.setVisibility(View.GONE);
    }

    void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    void bindRateButton() {
        rateButtonView.setText(getPresenter().getSubmitLabel());
    }

    void checkPrivacyConfiguration() {
        showPrivacyDialogIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request code or result, makes the presenter
        // recompute its action. The result data is ignored.
        getPresenter().refreshAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu so the send action appears. The location request runs on every
        // onCreate, including after recreation.
        setHasOptionsMenu(true);
        requestLocationPermission();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.create_regular_rating, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_regular_rating, container, false);
        // The unbinder is kept so that onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time throws, so the reference is cleared right after.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The send menu item goes through the same path as the rate button. Any other item returns
        // false so that other handlers can process it.
        if (item.getItemId() == R.id.action_send) {
            result = true;
            onRateButtonClick();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching everything while paused stops input and dialog callbacks from reaching the
        // presenter. Dialog listeners are cleared only when those dialogs exist.
        setRatingSelectionListener(null);
        removeCommentWatcher();
        setErrorDialogListener(null);
        setConfirmTermsListener(null);
        setPrivacyDialogListener(null);
    }

    @OnClick(R.id.create_regular_rating_rate_button)
    void onRateButtonClick() {
        // The rate button, through its binding, and the send menu item both end up here.
        getPresenter().attachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to the requester, which publishes the outcome
        // that handlePermissionState observes.
        locationPermission.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listeners are created on every resume. Dialogs restored after recreation get their
        // listeners back here.
        setRatingSelectionListener(new RatingSelectionListener(getPresenter()));
        addCommentWatcher();
        setErrorDialogListener(new ErrorDialogListener(getPresenter()));
        setConfirmTermsListener(new ConfirmTermsListener(getPresenter()));
        setPrivacyDialogListener(new PrivacyDialogListener(getPresenter()));
    }

    void hideKeyboard() {
        KeyboardUtils.hideKeyboard(commentView);
    }

    /**
     * Maps the privacy dialog's answer to presenter.setPrivate. It holds the presenter weakly, so
     * a dialog kept by the fragment manager does not keep the presenter reachable.
     */
    private static class PrivacyDialogListener implements ConfirmDialogFragment.ConfirmListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private void notifyPrivacyChoice(boolean privacyChoice) {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.setPrivate(privacyChoice);
            }
        }

        @Override
        public void onCancel() {
            notifyPrivacyChoice(false);
        }

        @Override
        public void onConfirm() {
            notifyPrivacyChoice(true);
        }

        private PrivacyDialogListener(CreateRegularRatingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class ConfirmTermsListener implements TermsDialogFragment.TermsListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        @Override
        public void onAccept() {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.submit();
            }
        }

        /**
         * Left empty: denying the terms simply leaves the rating unsubmitted.
         */
        @Override
        public void onDeny() {
        }

        private ConfirmTermsListener(CreateRegularRatingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class ErrorDialogListener implements MessageDialogFragment.DismissListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        /**
         * After an error dialog closes, the presenter returns to its editing state.
         */
        @Override
        public void onDismiss() {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.showEditingStatePublic();
            }
        }

        private ErrorDialogListener(CreateRegularRatingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class CommentTextWatcher implements TextWatcher {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        /**
         * After every edit, the full comment text is pushed to the presenter. The other two
         * callbacks are intentionally empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.setComment(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private CommentTextWatcher(CreateRegularRatingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    /**
     * Implemented by the host, which is told when the configuration loads and when the screen
     * should finish.
     */
    interface RatingFragmentListener {
        void onFinish();

        void onConfigurationLoaded(RegularRatingConfiguration configuration);
    }

    private static class RatingSelectionListener implements ItemClickListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        /**
         * Converts the chosen selector item into a rating value for the presenter, unless the
         * presenter is already gone.
         */
        @Override
        public void onItemClick(Rating2 item, View itemView) {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.setRatingValue(RateItemFactory.toRating(item));
            }
        }

        private RatingSelectionListener(CreateRegularRatingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }
}
