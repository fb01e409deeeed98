/*
 * Decides how the fragment looks for one presenter state. apply first sets the controls through
 * resetViews, then handles dialogs through finishUi. By default the controls are enabled and any
 * error dialog is dismissed. Subclasses override one step to show a message, show the success
 * dialog, or lock the controls while loading.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

abstract class ResultAction {

    protected void resetViews(RatingValidationFragment fragment) {
        fragment.updateViews(false);
    }

    protected void finishUi(RatingValidationFragment fragment) {
        fragment.handleSuccess(false);
        fragment.dismissErrorDialog();
    }

    void apply(RatingValidationFragment fragment) {
        resetViews(fragment);
        finishUi(fragment);
    }

    static class ShowMessageAction extends ResultAction {
        private final String message;
        private final String title;

        @Override
        protected void finishUi(RatingValidationFragment fragment) {
            fragment.handleSuccess(false);
            fragment.showErrorMessage(title, message);
        }

        ShowMessageAction(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    static class ShowSuccessAction extends ResultAction {

        @Override
        protected void finishUi(RatingValidationFragment fragment) {
            fragment.handleSuccess(true);
        }
    }

    /**
     * Keeps the default finishUi, so entering the loading state also dismisses any error dialog.
     */
    static class ShowLoadingAction extends ResultAction {
        @Override
        protected void resetViews(RatingValidationFragment fragment) {
            fragment.updateViews(true);
        }
    }

    static class IdleAction extends ResultAction {
    }
}
