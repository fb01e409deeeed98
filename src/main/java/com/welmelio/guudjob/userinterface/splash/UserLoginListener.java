/*
 * Maps each outcome of fetching the current user to the matching presenter step, holding the
 * presenter weakly and doing nothing once it is gone. A loaded user continues startup through
 * onLoginSuccess. Authentication and permission failures call RatingIcons.clearSession and return
 * to login, and a required email confirmation shows the current email. Network, unknown, banned,
 * blocked and deleted-user outcomes each show an error dialog whose dismissal ends the splash.
 */
package com.welmelio.guudjob.userinterface.splash;

import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.models.UserDetailConfiguration;

import java.lang.ref.WeakReference;

import app.network.actions.UserService;

class UserLoginListener implements UserService.UserCallback2 {
    private final WeakReference<SplashPresenter> presenterRef;

    UserLoginListener(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onNetworkFailure2() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showNetworkErrorOnLogin();
        }
    }

    /**
     * The exception itself is not forwarded; a generic error dialog is shown instead.
     */
    @Override
    public void onUnknownFailure2(Exception e) {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showGenericErrorOnLogin();
        }
    }

    /**
     * The detail configuration is not passed on; only the user is used.
     */
    @Override
    public void onUserLoaded(User user, final UserDetailConfiguration settings) {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onLoginSuccess(user);
        }
    }

    @Override
    public void onAuthenticationFailure() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onAuthenticationFailure2();
        }
    }

    @Override
    public void onForbiddenFailure() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.handleForbidden();
        }
    }

    /**
     * Only the current email reaches the presenter, where it becomes the message shown.
     */
    @Override
    public void onNeedToConfirmMail(String neededEmail, String currentEmail, String displayName, String profilePicture) {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showConfirmMail(currentEmail);
        }
    }

    @Override
    public void onUserBanned() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showUserBanned();
        }
    }

    @Override
    public void onUserBlocked() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showUserBlocked();
        }
    }

    @Override
    public void onUserNoLongerExists() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showUserNoLongerExists();
        }
    }
}
