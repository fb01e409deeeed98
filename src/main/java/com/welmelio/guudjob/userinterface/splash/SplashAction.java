/*
 * Defines the splash screen's states as objects that SplashPresenter stores and replays onto
 * SplashFragment. Each subclass carries the data it needs, and its apply calls one fragment
 * method, so setting a state and showing it are the same step. Because the presenter keeps the
 * last action, it can apply that action again to a fragment that attaches later.
 */
package com.welmelio.guudjob.userinterface.splash;

abstract class SplashAction {
    /**
     * This default body does nothing; LoadingAction and SavingUserAction keep it, so applying them
     * leaves the fragment as it is.
     */
    void apply(SplashFragment fragment) {
    }

    static class ErrorCodeAction extends SplashAction {
        private final int code;

        ErrorCodeAction(int code) {
            this.code = code;
        }

        /**
         * The code goes unchanged to the fragment's listener, for example a non-zero Play services
         * availability result from the presenter.
         */
        @Override
        void apply(SplashFragment fragment) {
            fragment.notifyErrorCode(this.code);
        }
    }

    static class ConfirmMailAction extends SplashAction {
        private final String message;

        ConfirmMailAction(String message) {
            this.message = message;
        }

        /**
         * The message is the current email passed by the presenter, shown as the message text.
         */
        @Override
        void apply(SplashFragment fragment) {
            fragment.showMessage(this.message);
        }
    }

    static class FinishAction extends SplashAction {
        FinishAction() {
        }

        @Override
        void apply(SplashFragment fragment) {
            fragment.notifyFinished();
        }
    }

    static class MaintenanceAction extends SplashAction {
        MaintenanceAction() {
        }

        @Override
        void apply(SplashFragment fragment) {
            fragment.openMaintenance();
        }
    }

    static class UpdateAction extends SplashAction {
        private final boolean mandatory;

        UpdateAction(boolean mandatory) {
            this.mandatory = mandatory;
        }

        @Override
        void apply(SplashFragment fragment) {
            fragment.startUpdateFlow(this.mandatory);
        }
    }

    static class DeepLinkAction extends SplashAction {
        DeepLinkAction() {
        }

        @Override
        void apply(SplashFragment fragment) {
            fragment.proceedAfterSplash();
        }
    }

    static class LoadingAction extends SplashAction {
        LoadingAction() {
        }
    }

    static class ErrorDialogAction extends SplashAction {
        private final int messageRes;

        ErrorDialogAction(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        void apply(SplashFragment fragment) {
            fragment.showErrorDialog(this.messageRes);
        }
    }

    static class SavingUserAction extends SplashAction {
        SavingUserAction() {
        }
    }

    static class LoginAction extends SplashAction {
        private final boolean emailLogin;

        LoginAction(boolean startEmailLogin) {
            this.emailLogin = startEmailLogin;
        }

        @Override
        protected void apply(SplashFragment fragment) {
            fragment.openLogin(this.emailLogin);
        }
    }
}
