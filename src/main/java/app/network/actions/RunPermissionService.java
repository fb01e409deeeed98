/*
 * Asks the server, through RestServices, whether the app may run, and reports one of six outcomes
 * through RunPermissionCallback. RunPermissionListener passes the update, maintenance,
 * authorization and network outcomes straight through. It collapses every other failure into
 * onFailure.
 */
package app.network.actions;

import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.IRunPermissionInterface;

public class RunPermissionService {

    public interface RunPermissionCallback {

        /**
         * Called when an update of the app is suggested
         */
        public void onUpdateSuggested();

        /**
         * Called when an update of the app is mandatory
         */
        public void onUpdateMandatory();

        /**
         * Called when the service is under maintenance
         */
        public void onUnderMaintenance();

        /**
         * Called when running the app is authorized
         */
        public void onRunAllowed();

        /**
         * Called on a network failure
         */
        public void onNetworkError();

        /**
         * Called when something goes wrong
         */
        public void onFailure();
    }

    /**
     * The callback must not be null, since the listener calls it without a check.
     */
    public void checkRunPermission(RunPermissionCallback callback) {
        RestServices.getInstance().askForRunPermission(new RunPermissionListener(callback));
    }

    /**
     * Authentication, forbidden, mail confirmation, banned, blocked, no-longer-exists and unknown
     * failures all map to onFailure, so the caller cannot tell them apart. Only a network failure
     * keeps its own method.
     */
    private static class RunPermissionListener implements IRunPermissionInterface {

        private final RunPermissionCallback callback;

        @Override
        public void onAuthenticationFailure() {
            callback.onFailure();
        }

        @Override
        public void onForbiddenFailure() {
            callback.onFailure();
        }

        /**
         * The dialog texts are dropped here.
         */
        @Override
        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel) {
            callback.onFailure();
        }

        @Override
        public void onNetworkFailure() {
            callback.onNetworkError();
        }

        /**
         * onRunAuthorized is renamed to onRunAllowed on the way through.
         */
        @Override
        public void onRunAuthorized() {
            callback.onRunAllowed();
        }

        @Override
        public void onUnderMaintenance() {
            callback.onUnderMaintenance();
        }

        /**
         * The exception is dropped; the callback only gets onFailure.
         */
        @Override
        public void onUnknownFailure(Exception e) {
            callback.onFailure();
        }

        @Override
        public void onUpdateMandatory() {
            callback.onUpdateMandatory();
        }

        @Override
        public void onUpdateSuggested() {
            callback.onUpdateSuggested();
        }

        @Override
        public void onUserBanned() {
            callback.onFailure();
        }

        @Override
        public void onUserBlocked() {
            callback.onFailure();
        }

        @Override
        public void onUserNoLongerExists() {
            callback.onFailure();
        }

        private RunPermissionListener(RunPermissionCallback onRegistrationCallback) {
            callback = onRegistrationCallback;
        }
    }
}
