/*
 * Holds the reply dialog's model: the comment text with its whitespace collapsed and the current
 * SendButtonState. A send click checks the comment and either shows the empty-comment error, or
 * moves to progress and calls the subclass's sendReply. The network callback of sendReply then
 * moves to a network error, a generic error or a success state, and success schedules the final
 * state. Every state change reaches the attached ReplyFragment through updateView.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.content.Context;
import android.os.Handler;

import app.common.UserAddressFormatter;
import app.network.actions.RatingResponseRequests;
import ui.WeakPresenterCallback;
import util.PresenterCallback;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

/**
 * Presenter for a reply dialog. It holds the comment and the current send-button state. Subclasses
 * supply sendReply and report results through ReplyCallback.
 */
public abstract class ReplyTask extends BasePresenter {
    /**
     * Fixed for the life of the task; the subclasses pass it to the request unchanged.
     */
    protected final String ratingId;
    /**
     * Protected so that the subclasses can read the current text when sending; only the
     * constructor and onCommentChanged write it.
     */
    protected String comment;
    /**
     * Never null after the constructor, which sets the idle state; updateView and isFinished rely
     * on that.
     */
    private SendButtonState state;

    public ReplyTask(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        // Starts empty, so sending without typing gives the empty-comment error.
        this.comment = "";

        // The error states reuse the same send label, so the button keeps reading the same after a
        // failure as it does at the start.
        setState(new SendButtonState.IdleState(
                context.getString(R.string.rating_reply_send_button_send)));
    }

    private void refreshView() {
        // Null when no fragment is attached; the new state is still stored and is read by the next
        // updateView.
        ReplyFragment fragment = getReplyFragment();
        if (fragment != null) {
            fragment.updateView();
        }
    }

    private void scheduleReset() {
        // After a success the dialog stays open for 2000 ms (2 s), then DismissState closes it.
        new Handler().postDelayed(new ResetStateTask(this), 2000L);
    }

    private ReplyFragment getReplyFragment() {
        return (ReplyFragment) fragment;
    }

    private void setNetworkErrorState() {
        setState(new SendButtonState.ErrorState(
                context.getString(R.string.rating_reply_send_button_send),
                context.getString(R.string.popup_text_network_error)));
    }

    private void setGenericErrorState() {
        setState(new SendButtonState.ErrorState(
                context.getString(R.string.rating_reply_send_button_send),
                context.getString(R.string.popup_text_generic_error)));
    }

    private void setSuccessState() {
        setState(new SendButtonState.SuccessState(
                context.getString(R.string.rating_reply_send_button_success)));

        scheduleReset();
    }

    protected abstract void sendReply();

    void onSendClicked() {
        // An empty comment shows an inline error and nothing is sent. Otherwise the button
        // switches to progress before the request starts.
        if (comment.isEmpty()) {
            setState(new SendButtonState.EmptyCommentState(
                    context.getString(R.string.rating_reply_send_button_send),
                    context.getString(R.string.rating_reply_send_button_empty_comment_error)));
        }
        else {
            // Progress is set before sendReply, so a callback that fires at once can still replace
            // it with its result.
            setState(new SendButtonState.ProgressState(
                    context.getString(R.string.rating_reply_send_button_progress)));
            sendReply();
        }
    }

    /**
     * Every state change refreshes the view if one is attached.
     */
    void setState(SendButtonState state) {
        this.state = state;
        refreshView();
    }

    SendButtonState getState() {
        return state;
    }

    /**
     * DismissState extends SuccessState, so a dismissed dialog still counts as finished.
     */
    boolean isFinished() {
        return state.isSuccessful();
    }

    void onCommentChanged(String comment) {
        // Only the collapsed form is stored and sent; the field itself keeps exactly what the user
        // typed.
        this.comment = UserAddressFormatter.collapseWhitespace(comment);

        ReplyFragment fragment = getReplyFragment();
        if (fragment != null) {
            // An inline error from an empty send is cleared by the next keystroke.
            fragment.setCommentError(null);
        }
    }

    /**
     * Skips the reset if the presenter is already gone.
     */
    private static class ResetStateTask extends WeakPresenterCallback
            implements Runnable {
        private ResetStateTask(ReplyTask presenter) {
            super(presenter);
        }

        @Override
        public void run() {
            ReplyTask presenter = (ReplyTask) getPresenter().get();
            if (presenter != null) {
                // Replaces whatever state is current two seconds after the success.
                presenter.setState(new SendButtonState.DismissState(""));
            }
        }
    }

    /**
     * Each callback resolves the task through getPresenter().get() and does nothing when that is
     * null, so a reply that completes after the task is gone changes no state.
     */
    protected static class ReplyCallback extends PresenterCallback
            implements RatingResponseRequests.RatingResponseCallback {
        protected ReplyCallback(ReplyTask presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure3() {
            ReplyTask presenter = (ReplyTask) getPresenter().get();
            if (presenter != null) {
                presenter.setNetworkErrorState();
            }
        }

        @Override
        public void onUnknownFailure4() {
            ReplyTask presenter = (ReplyTask) getPresenter().get();
            if (presenter != null) {
                presenter.setGenericErrorState();
            }
        }

        @Override
        public void onSuccess() {
            ReplyTask presenter = (ReplyTask) getPresenter().get();
            if (presenter != null) {
                presenter.setSuccessState();
            }
        }
    }
}
