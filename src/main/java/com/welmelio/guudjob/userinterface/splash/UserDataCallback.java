/*
 * Receives the outcome of the locale update and, whatever that outcome is, moves the splash flow
 * on to loading the startup configuration via onUserDataUpdated. Failures other than a network
 * failure are logged with a fixed message, and none of them stop startup. The presenter is held
 * weakly, and nothing happens once it is collected.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import app.common.Logger;
import app.network.actions.UserService;

class UserDataCallback implements UserService.SuccessCallback2 {
    private static final String TAG = "j";
    private final WeakReference<SplashPresenter> presenterRef;

    UserDataCallback(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Every callback ends here, so success and each failure continue identically.
     */
    private void notifyPresenter() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onUserDataUpdated();
        }
    }

    /**
     * Network failures continue without logging.
     */
    @Override
    public void onNetworkFailure2() {
        notifyPresenter();
    }

    /**
     * The log receives a new exception with a fixed message in place of the one passed in.
     */
    @Override
    public void onUnknownFailure2(Exception e) {
        Logger.instance.logError(TAG, new Exception("unable to update user data"));
        notifyPresenter();
    }

    @Override
    public void onAuthenticationFailure() {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user is not logged"));
        notifyPresenter();
    }

    @Override
    public void onForbiddenFailure() {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user does not have permission"));
        notifyPresenter();
    }

    /**
     * The email and profile arguments are not used; only the failure is logged.
     */
    @Override
    public void onNeedToConfirmMail(String neededEmail, String currentEmail, String displayName, String profilePicture) {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user has not confirmed mail"));
        notifyPresenter();
    }

    @Override
    public void onSuccess() {
        notifyPresenter();
    }

    @Override
    public void onUserBanned() {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user is banned"));
        notifyPresenter();
    }

    @Override
    public void onUserBlocked() {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user is blocked"));
        notifyPresenter();
    }

    @Override
    public void onUserNoLongerExists() {
        Logger.instance.logError(TAG, new Exception("unable to update user data: user no longer exists"));
        notifyPresenter();
    }
}
