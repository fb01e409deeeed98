/*
 * Drives the splash screen as a chain of asynchronous checks, each answered through a small
 * callback object that holds this presenter weakly. The order is: Play services check, version
 * check, login or session check, user fetch, push-token upload, locale update, startup
 * configuration load, and finally the deep link or home screen. Every step records its outcome
 * with setState, which keeps the last SplashAction and applies it at once if a fragment is
 * available; attach replays it, so a fragment that arrives later still sees the current state.
 */
package com.welmelio.guudjob.userinterface.splash;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import app.analytics.Analytics;
import app.common.RatingIcons;
import common.StartupManager;
import app.network.actions.SplashImageLoader;
import app.network.actions.UserService;
import network.VersionChecker;
import session.SessionManager;
import app.shortcuts.ShortcutController;

class SplashPresenter extends BasePresenter {
    private final boolean autoEmailLogin;
    private final StartupManager configLoader;
    private final ShortcutController companyTracker;
    /**
     * The last action set; it is never null after construction, because checkPlayServices sets one
     * on both of its paths.
     */
    private SplashAction state;

    /**
     * Startup already begins in the constructor, so the first state may only be stored until
     * attach applies it to a fragment.
     */
    SplashPresenter(Context context, boolean autoEmailLogin) {
        super(context);
        this.autoEmailLogin = autoEmailLogin;
        this.configLoader = new StartupManager();
        this.companyTracker = new ShortcutController();
        checkPlayServices();
    }

    private void loadConfiguration() {
        this.configLoader.load(new StartupListener(this));
    }

    private void updateFirebaseToken(String token) {
        new UserService().updateFirebaseToken2(token, new FirebaseTokenCallback(this));
    }

    private void updateUserData() {
        new UserService().updateUserLocale(new UserDataCallback(this));
    }

    /**
     * Every state change goes through here; the state is stored even when no fragment is available
     * and is applied later in attach.
     */
    private void setState(SplashAction state) {
        this.state = state;
        applyState();
    }

    private void showLogin(boolean startEmailLogin) {
        setState(new SplashAction.LoginAction(startEmailLogin));
    }

    private void fetchSplashImage() {
        new SplashImageLoader().loadSplashImage(new SplashImageListener(this));
    }

    private void applyState() {
        SplashFragment fragment = getFragment();
        if (fragment != null) {
            this.state.apply(fragment);
        }
    }

    private void checkVersion() {
        new VersionChecker().check(new VersionCheckListener(this));
    }

    private void authenticateUser() {
        new UserService().fetchCurrentUser(new UserLoginListener(this));
    }

    private SplashFragment getFragment() {
        return (SplashFragment) this.fragment;
    }

    private void proceedWithDeepLink() {
        setState(new SplashAction.DeepLinkAction());
    }

    private void checkPlayServices() {
        // 0 means Google Play services are available; any other value is the error code to report
        int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        // On success, loading the image code and the version check start together; the version
        // check's callback drives what follows.
        if (isAvailable == 0) {
            setState(new SplashAction.LoadingAction());
            fetchSplashImage();
            checkVersion();
            return;
        }
        setState(new SplashAction.ErrorCodeAction(isAvailable));
    }

    private boolean isUserLoggedIn() {
        return SessionManager.getInstance().isLoggedIn(this.context);
    }

    /**
     * If the push token cannot be obtained, the upload is skipped and the flow goes straight to
     * the locale update, so startup still continues.
     */
    private void onFirebaseTokenResult(Task task) {
        if (task.isSuccessful()) {
            updateFirebaseToken((String) task.getResult());
        } else {
            updateUserData();
        }
    }

    void showSuggestedUpdate() {
        setState(new SplashAction.UpdateAction(false));
    }

    void showNetworkError() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_network_error));
    }

    void showGenericError() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_generic_error));
    }

    void finishSplash() {
        setState(new SplashAction.FinishAction());
    }

    void saveSplashImageCode(int code) {
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .edit()
                .putInt("splash_image_code_pk", code)
                .apply();
    }

    /**
     * An authentication failure while fetching the user calls RatingIcons.clearSession and asks
     * for a plain, non-email login.
     */
    void onAuthenticationFailure2() {
        RatingIcons.clearSession(this.context);
        setState(new SplashAction.LoginAction(false));
    }

    void showUserBanned() {
        setState(new SplashAction.ErrorDialogAction(R.string.mail_login_user_banned));
    }

    void showUserBlocked() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_user_blocked_error));
    }

    void showNetworkErrorOnLogin() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_network_error));
    }

    void showGenericErrorOnLogin() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_generic_error));
    }

    void handleForbidden() {
        RatingIcons.clearSession(this.context);
        setState(new SplashAction.LoginAction(false));
    }

    void showConfirmMail(String currentEmail) {
        setState(new SplashAction.ConfirmMailAction(currentEmail));
    }

    void showUserNoLongerExists() {
        setState(new SplashAction.ErrorDialogAction(R.string.popup_text_user_no_longer_exists_error));
    }

    /**
     * Stores the fetched user's id, main company, email and premium flag in the session and
     * identifies the user to analytics before requesting the push token; SavingUserAction leaves
     * the fragment unchanged while this runs.
     */
    void onLoginSuccess(User user) {
        setState(new SplashAction.SavingUserAction());
        this.companyTracker.updateShortcut(user.has360Company(), user.getMainCompanyId());
        SessionManager.getInstance().setUserId(this.context, user.getId());
        SessionManager.getInstance().setCompanyId(this.context, user.getMainCompanyId());
        SessionManager.getInstance().setEmail(this.context, user.getEmail());
        SessionManager.getInstance().setPremium(this.context, user.isPremium());
        RatingIcons.identifyUser(user);
        Analytics.getInstance().identify(user);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            SplashPresenter.this.onFirebaseTokenResult(task);
        });
    }

    /**
     * The tokens are stored first, then the current user is fetched the same way as for an
     * existing session.
     */
    void onTokensReceived(String accessToken, String refreshToken, boolean gdprAccepted, boolean termsAccepted) {
        setState(new SplashAction.LoadingAction());
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.setAccessToken(this.context, accessToken);
        sessionManager.setRefreshToken(this.context, refreshToken);
        sessionManager.setGdprAccepted(this.context, gdprAccepted);
        authenticateUser();
    }

    /**
     * Chooses the login path: autoEmailLogin opens email login even if a session exists; otherwise
     * an existing session is verified by fetching the user, and without a session a normal login
     * is shown.
     */
    void onVersionCheckPassed() {
        setState(new SplashAction.LoadingAction());
        if (this.autoEmailLogin) {
            showLogin(true);
        } else if (isUserLoggedIn()) {
            authenticateUser();
        } else {
            showLogin(false);
        }
    }

    void onLogoutRequested() {
        RatingIcons.clearSession(this.context);
        showLogin(false);
    }

    /**
     * Loading the startup configuration is the last step; the resulting DeepLinkAction makes the
     * fragment open the deep link or the home screen.
     */
    void onStartupComplete() {
        proceedWithDeepLink();
    }

    void onActivityCancelled() {
        setState(new SplashAction.FinishAction());
    }

    void onFirebaseTokenUpdated() {
        updateUserData();
    }

    void onUserDataUpdated() {
        loadConfiguration();
    }

    void restart() {
        checkPlayServices();
    }

    /**
     * Replays the stored action onto the fragment and lets the configuration loader attach to it
     * as well; detach releases the loader in turn.
     */
    @Override
    protected void attach(OldPresenterFragment fragment) {
        super.attach(fragment);
        applyState();
        this.configLoader.attach(fragment);
    }

    @Override
    protected void detach() {
        super.detach();
        this.configLoader.detach();
    }

    /**
     * Only the configuration loader's results are considered here; false lets the fragment handle
     * the request codes itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return this.configLoader.handleActivityResult(requestCode, resultCode, data);
    }

    void showMaintenance() {
        setState(new SplashAction.MaintenanceAction());
    }

    void showUpdateMandatory() {
        setState(new SplashAction.UpdateAction(true));
    }
}
