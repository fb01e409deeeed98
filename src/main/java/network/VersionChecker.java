/*
 * Wraps RunPermissionService so callers get a VersionCheckCallback. check builds a new service and
 * a new PermissionListener on each call, so nothing is kept between checks. The listener forwards
 * each outcome one-to-one, renaming onRunAllowed to onVersionCheckPassed and onFailure to
 * onGenericError.
 */
package network;

import app.network.actions.RunPermissionService;

/**
 * Asks the back end (v1 check_os_version) whether this version of the app may run, and reports
 * the answer as one of the version check outcomes. Failures other than a network failure are
 * reported as a generic error.
 */
public class VersionChecker {

    public interface VersionCheckCallback {
        void onNetworkError();

        void onGenericError();

        void onVersionCheckPassed();

        void onUnderMaintenance();

        void onUpdateMandatory();

        void onUpdateSuggested();
    }

    public void check(VersionCheckCallback callback) {
        // The listener holds the callback until the service reports. The callback fires only on a
        // result, so a caller waiting on it depends on the service reaching one.
        new RunPermissionService().checkRunPermission(new PermissionListener(callback));
    }

    private static class PermissionListener implements RunPermissionService.RunPermissionCallback {
        private final VersionCheckCallback callback;

        private PermissionListener(VersionCheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onUpdateSuggested() {
            callback.onUpdateSuggested();
        }

        @Override
        public void onUpdateMandatory() {
            callback.onUpdateMandatory();
        }

        @Override
        public void onUnderMaintenance() {
            callback.onUnderMaintenance();
        }

        @Override
        public void onRunAllowed() {
            callback.onVersionCheckPassed();
        }

        @Override
        public void onNetworkError() {
            callback.onNetworkError();
        }

        @Override
        public void onFailure() {
            callback.onGenericError();
        }
    }
}
