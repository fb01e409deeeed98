/*
 * Applied to a UserProgressFragment, each state first sets the loading indicator and then
 * optionally refreshes the bar. The loaded state hides the indicator and refreshes the bar. The
 * error state hides it without refreshing, and the loading state shows it without refreshing.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

abstract class ProgressState {

    protected void refresh(UserProgressFragment fragment) {
        fragment.refreshBar();
    }

    protected void hideProgressBar(UserProgressFragment fragment) {
        fragment.setProgressVisible(false);
    }

    void apply(UserProgressFragment fragment) {
        hideProgressBar(fragment);
        refresh(fragment);
    }

    static class ErrorState extends ProgressState {

        @Override
        protected void refresh(UserProgressFragment fragment) {
        }

    }

    static class LoadedState extends ProgressState {

        // Default implementation is used

    }

    static class LoadingState extends ProgressState {

        /**
         * Despite the method name, this override makes the indicator visible.
         */
        @Override
        protected void hideProgressBar(UserProgressFragment fragment) {
            fragment.setProgressVisible(true);
        }

        @Override
        protected void refresh(UserProgressFragment fragment) {
        }

    }

}
