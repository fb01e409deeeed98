/*
 * Hosts the reply dialog. ButterKnife binds the comment field, its container, the send button and
 * the error text when the view is created, and unbinds them when the view is destroyed. While the
 * fragment is resumed, typing goes to ReplyTask.onCommentChanged and the send button goes to
 * onSendClicked, both through listeners that hold the task weakly. The task changes its state and
 * calls updateView, which lets the current state set each control through the package-level
 * setters here. On dismissal an optional listener learns whether the reply went out.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dialog2.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

/**
 * Dialog for writing a reply to a rating. Every control's look comes from the presenter's
 * SendButtonState. Views are bound between onViewCreated and onDestroyView.
 */
public abstract class ReplyFragment extends OldPresenterFragment {
    /**
     * The four bound views are assigned in onViewCreated and are null after onDestroyView; the
     * setters below only work in that span.
     */
    @BindView(R.id.rating_reply_comment_container)
    TextInputLayout commentContainerView;
    @BindView(R.id.rating_reply_comment)
    EditText commentView;
    @BindView(R.id.rating_reply_send)
    Button sendButtonView;
    @BindView(R.id.rating_reply_error)
    TextView errorView;
    /**
     * Null until the first resume or pause asks for it through getCommentWatcher.
     */
    private TextWatcher commentWatcher;
    @Nullable
    private DismissListener dismissListener;
    private Unbinder unbinder;

    /**
     * Created once and cached, so removeTextChangedListener gets the same instance that was added.
     * A new instance would never be removed.
     */
    private TextWatcher getCommentWatcher() {
        if (commentWatcher == null) {
            commentWatcher = new CommentTextWatcher(getReplyPresenter());
        }

        return commentWatcher;
    }

    /**
     * The presenter field comes from OldPresenterFragment; this cast assumes every reply dialog is
     * given a ReplyTask and throws ClassCastException otherwise.
     */
    private ReplyTask getReplyPresenter() {
        return (ReplyTask) presenter;
    }

    private void addCommentWatcher() {
        commentView.addTextChangedListener(getCommentWatcher());
    }

    private void setSendClickListener(View.OnClickListener listener) {
        sendButtonView.setOnClickListener(listener);
    }

    /**
     * Full screen width, with height following the content. It runs on resume, once the window
     * exists.
     */
    private void resizeDialog() {
        Dialog dialog = getDialog();
        // getDialog returns null when no dialog exists, for example when the fragment is not shown
        // as a dialog; there is then nothing to resize.
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void focusComment() {
        // Posted to the view's queue so the keyboard request runs after the current pass. The view
        // is held weakly in case the dialog goes away first.
        commentView.post(new ShowKeyboardTask(commentView));
    }

    private void removeCommentWatcher() {
        // Called only from onPause, while the view is still bound.
        commentView.removeTextChangedListener(getCommentWatcher());
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Reapplies the whole current state on every refresh, so each state must set every control
        // it touches.
        getReplyPresenter().getState().apply(this);
    }

    void setCommentEnabled(boolean enabled) {
        commentView.setEnabled(enabled);
    }

    /**
     * A null message clears the container's error, which is what ReplyTask.onCommentChanged passes
     * after each edit.
     */
    void setCommentError(String message) {
        commentContainerView.setError(message);
    }

    void setErrorText(String message) {
        errorView.setText(message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before content is added, which is why it is done here and
            // not in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_rating_reply, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onViewCreated; the view fields are null afterwards.
        unbinder.unbind();
        // Dropped so that the binding of the old view can be collected together with that view.
        unbinder = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            // Tells the listener whether a reply was sent, judged by the presenter having reached
            // a success state.
            dismissListener.onResult(getReplyPresenter().isFinished());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Input is not forwarded to the presenter while paused. onResume attaches new listeners.
        setSendClickListener(null);
        removeCommentWatcher();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new click listener is made on every resume, while the comment watcher is the cached
        // instance, so that onPause can remove exactly that watcher.
        resizeDialog();
        focusComment();
        setSendClickListener(new SendClickListener(getReplyPresenter()));
        addCommentWatcher();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens once the view exists, and onDestroyView undoes it, so each created view
        // gets exactly one binding.
        unbinder = ButterKnife.bind(this, view);
    }

    void setErrorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden error takes no space in the dialog.
        ViewUtils.setVisibility(errorView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * It can be replaced or cleared at any time; onDismiss reads whichever listener is current
     * then.
     */
    public void setDismissListener(@Nullable DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * resource is a drawable resource id chosen by the current state.
     */
    void setSendBackground(int resource) {
        sendButtonView.setBackgroundResource(resource);
    }

    void setSendEnabled(boolean enabled) {
        sendButtonView.setEnabled(enabled);
    }

    void setSendText(String message) {
        sendButtonView.setText(message);
    }

    /**
     * sent is true only when the task had reached a successful state before dismissal; it is false
     * after an empty send, a failure, or no send at all.
     */
    public interface DismissListener {
        void onResult(boolean sent);
    }

    /**
     * Base for listeners that hold the presenter weakly so views do not keep it reachable.
     */
    private static abstract class WeakPresenterRef {
        /**
         * Each listener checks get() for null and does nothing once the task has been collected.
         */
        protected final WeakReference<ReplyTask> presenterRef;

        private WeakPresenterRef(ReplyTask presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class CommentTextWatcher extends WeakPresenterRef
            implements TextWatcher {
        private CommentTextWatcher(ReplyTask presenter) {
            super(presenter);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ReplyTask presenter = presenterRef.get();
            if (presenter != null) {
                // Every edit goes to the presenter, which stores the whitespace-collapsed text and
                // clears the field error.
                presenter.onCommentChanged(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }

    private static class SendClickListener extends WeakPresenterRef
            implements View.OnClickListener {
        private SendClickListener(ReplyTask presenter) {
            super(presenter);
        }

        @Override
        public void onClick(View v) {
            ReplyTask presenter = presenterRef.get();
            if (presenter != null) {
                // Each click goes to onSendClicked, which checks the stored comment and then
                // either shows the empty error or starts the request.
                presenter.onSendClicked();
            }
        }
    }

    /**
     * Skips silently when the view is gone or the input method service is unavailable.
     */
    private static class ShowKeyboardTask implements Runnable {
        private final WeakReference<View> viewRef;

        /**
         * The EditText is kept only as a View, which is all the context lookup and showSoftInput
         * need.
         */
        ShowKeyboardTask(EditText view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                InputMethodManager service =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (service != null) {
                    // Flags 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
                    service.showSoftInput(view, 0);
                }
            }
        }
    }
}
