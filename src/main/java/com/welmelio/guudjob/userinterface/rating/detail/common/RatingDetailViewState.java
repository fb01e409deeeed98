/*
 * Describes each screen state of the rating detail view as an object that redraws the fragment in
 * one fixed sequence. apply runs seven steps in order, and each subclass overrides only the steps
 * where its state differs, such as hiding content, showing progress, showing an error message,
 * running onContentReady or opening the chat. States also decide whether a reply-sent notice
 * reaches the reply callback.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularReplyCallback;

public abstract class RatingDetailViewState {

    /**
     * Every state runs all seven steps, so the default steps decide what a state shows unless it
     * overrides them. hideProgress and updateUi are private, so the chat and reply buttons are
     * refreshed in every state.
     */
    void apply(RatingDetailFragment fragment) {
        setEnabled(fragment);
        showRatingContent(fragment);
        setErrorMessage(fragment);
        hideProgress(fragment);
        updateUi(fragment);
        applyFooter(fragment);
        applyExtras(fragment);
    }

    protected void setEnabled(RatingDetailFragment fragment) {
        fragment.setProgressVisible(false);
    }

    protected void showRatingContent(RatingDetailFragment fragment) {
        fragment.setContentVisible(true);
        fragment.updateRatedUser();
        fragment.updateUserName();
        fragment.updateRatingValue();
        fragment.updateJobAndCompany();
        fragment.refreshContent();
        fragment.updateComment();
        fragment.addLikeFragment();
        fragment.updateTime();
        fragment.updateRatingUserInfo();
        fragment.updateResponse();
    }

    protected void setErrorMessage(RatingDetailFragment fragment) {
        fragment.showFetchError(false, "");
    }

    private void hideProgress(RatingDetailFragment fragment) {
        fragment.updateChatButton();
    }

    private void updateUi(RatingDetailFragment fragment) {
        fragment.updateReplyButton();
    }

    protected void applyFooter(RatingDetailFragment fragment) {
        // Do nothing
    }

    protected void applyExtras(RatingDetailFragment fragment) {
        // Do nothing
    }

    /**
     * Forwards the notice by default; LoadingState and EnabledState override this to drop it.
     */
    public void notifyReplySent(RegularReplyCallback presenter) {
        presenter.onReplySent();
    }

    /**
     * Opens the chat each time it is applied, including when a recreated fragment receives it
     * again as the latest state.
     */
    static class RefreshedState extends RatingDetailViewState {
        @Override
        protected void applyExtras(RatingDetailFragment fragment) {
            fragment.openChat();
        }
    }

    /**
     * Hides the content and shows the message, while progress stays hidden through the default
     * step.
     */
    static class ErrorMessageState extends RatingDetailViewState {

        private final String message;

        ErrorMessageState(String message) {
            this.message = message;
        }

        @Override
        protected void showRatingContent(RatingDetailFragment fragment) {
            fragment.setContentVisible(false);
        }

        @Override
        protected void setErrorMessage(RatingDetailFragment fragment) {
            fragment.showFetchError(true, message);
        }
    }

    /**
     * Shows progress while still filling in the content, and drops reply-sent notices.
     */
    public static class EnabledState extends RatingDetailViewState {

        @Override
        protected void setEnabled(RatingDetailFragment fragment) {
            fragment.setProgressVisible(true);
        }

        @Override
        public void notifyReplySent(RegularReplyCallback presenter) {
            // Do nothing
        }
    }

    /**
     * Set after a rating loads. onContentReady runs only after the content has been filled in and
     * both buttons refreshed.
     */
    public static class ReplyResultState extends RatingDetailViewState {

        @Override
        protected void applyFooter(RatingDetailFragment fragment) {
            fragment.onContentReady();
        }
    }

    /**
     * Hides the content behind the progress indicator and drops reply-sent notices until a load
     * finishes.
     */
    static class LoadingState extends RatingDetailViewState {

        @Override
        protected void showRatingContent(RatingDetailFragment fragment) {
            fragment.setContentVisible(false);
        }

        @Override
        protected void setEnabled(RatingDetailFragment fragment) {
            fragment.setProgressVisible(true);
        }

        @Override
        public void notifyReplySent(RegularReplyCallback presenter) {
            // Do nothing
        }
    }
}
