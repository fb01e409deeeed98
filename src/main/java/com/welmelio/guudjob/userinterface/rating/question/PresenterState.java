/*
 * Maps each presenter phase to fragment updates. apply always refreshes the send button first,
 * then sets progress visibility, then runs any extra step.
 */
package com.welmelio.guudjob.userinterface.rating.question;

abstract class PresenterState {
    void apply(QuestionsFragment fragment) {
        hideProgress(fragment);
        applyLoading(fragment);
        applyExtras(fragment);
    }

    protected void applyLoading(QuestionsFragment fragment) {
        fragment.setProgressVisible(false);
    }

    protected void applyExtras(QuestionsFragment fragment) {
        // Do nothing for base state
    }

    private void hideProgress(QuestionsFragment fragment) {
        fragment.updateSendButton();
    }

    static class IdleState extends PresenterState {
    }

    /**
     * The only state shown here that makes the progress indicator visible; the other two keep the
     * base behaviour and hide it.
     */
    static class LoadingState extends PresenterState {
        @Override
        protected void applyLoading(QuestionsFragment fragment) {
            fragment.setProgressVisible(true);
        }
    }

    /**
     * After a successful send, hides progress and tells the fragment its dialog was dismissed.
     */
    static class SuccessState extends PresenterState {
        @Override
        protected void applyExtras(QuestionsFragment fragment) {
            fragment.notifyDialogDismissed();
        }
    }
}
