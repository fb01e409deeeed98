/*
 * A FragmentUpdate is a view state the presenter can store and replay onto a login fragment.
 * Callers run applyFull, which delegates to applyInitial, and then applyResult. By default
 * applyInitial hides progress and applyResult does nothing, and subclasses override one of the two
 * hooks.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

abstract class FragmentUpdate {

    void applyFull(BaseMailLoginFragment fragment) {
        applyInitial(fragment);
    }

    void applyResult(BaseMailLoginFragment fragment) {
        // do nothing
    }

    void applyInitial(BaseMailLoginFragment fragment) {
        fragment.hideProgress();
    }

    /**
     * This keeps only the default behaviour: it hides progress and reports nothing.
     */
    static class IdleUpdate extends FragmentUpdate {

    }

    static class CredentialsUpdate extends FragmentUpdate {
        private final String email;
        private final String password;
        private final boolean isNewUser;
        private final boolean isVerified;

        public CredentialsUpdate(String email, String password, boolean isNewUser, boolean isVerified) {
            this.email = email;
            this.password = password;
            this.isNewUser = isNewUser;
            this.isVerified = isVerified;
        }

        /**
         * This runs after the inherited applyInitial has hidden progress, so the fragment is idle
         * when it is told about the login.
         */
        @Override
        void applyResult(BaseMailLoginFragment fragment) {
            fragment.notifyLoggedIn(email, password, isNewUser, isVerified);
        }
    }

    static class LoadingUpdate extends FragmentUpdate {

        @Override
        protected void applyInitial(BaseMailLoginFragment fragment) {
            fragment.showProgress();
        }
    }
}
