/*
 * Receives the outcome of the push-token upload started by SplashPresenter and, whatever that
 * outcome is, moves the splash flow on by calling onFirebaseTokenUpdated, which goes on to update
 * the user's locale. Failures other than a network failure are logged with a fixed message, but
 * none of them stop startup. The presenter is held weakly and is skipped once it has been
 * collected.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import app.common.Logger;
import app.network.actions.UserService;

class FirebaseTokenCallback implements UserService.SuccessCallback2 {
    private static final String TAG = UserDataCallback.class.getSimpleName();
    private final WeakReference<SplashPresenter> presenterRef;

    FirebaseTokenCallback(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Every callback below ends here, so success and each failure lead to the same next step;
     * nothing happens if the presenter has been collected.
     */
    private void notifyPresenter() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onFirebaseTokenUpdated();
        }
    }

    /**
     * A network failure continues without logging anything.
     */
    @Override
    public void onNetworkFailure2() {
        notifyPresenter();
    }

    @Override
    public void onUnknownFailure2(Exception e) {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token"));
        notifyPresenter();
    }

    @Override
    public void onAuthenticationFailure() {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user is not logged"));
        notifyPresenter();
    }

    @Override
    public void onForbiddenFailure() {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user does not have permission"));
        notifyPresenter();
    }

    /**
     * The email and profile arguments are not used here; only the fact of the failure is logged.
     */
    @Override
    public void onNeedToConfirmMail(String neededEmail, String currentEmail, String displayName, String profilePicture) {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user has not confirmed mail"));
        notifyPresenter();
    }

    @Override
    public void onSuccess() {
        notifyPresenter();
    }

    @Override
    public void onUserBanned() {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user is banned"));
        notifyPresenter();
    }

    @Override
    public void onUserBlocked() {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user blocked"));
        notifyPresenter();
    }

    @Override
    public void onUserNoLongerExists() {
        Logger.instance.logError(TAG, new Exception("unable to update firebase token: user no longer exists"));
        notifyPresenter();
    }
}
