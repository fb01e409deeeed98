/*
 * Forwards the login fragment's login, help and register requests to MailLoginActivity. The
 * activity is held weakly, so a request that arrives after the activity has been collected is
 * dropped silently.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import app.analytics.Analytics;

import java.lang.ref.WeakReference;

class MailLoginFragmentListener implements BaseMailLoginFragment.Listener {

    /**
     * The reference is weak so this listener does not keep the activity alive.
     */
    private final WeakReference<MailLoginActivity> activityRef;

    MailLoginFragmentListener(MailLoginActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onLoginRequested(String email, String password, boolean firstLogin, boolean termsConditionsNoPremium) {
        MailLoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.finishWithResult(email, password, firstLogin, termsConditionsNoPremium);
        }
    }

    @Override
    public void onHelpRequested() {
        MailLoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.contactSupport();
        }
    }

    @Override
    public void onRegisterRequested() {
        // Tracking happens before the null check, so the register request is counted even when the
        // activity is already gone.
        Analytics.getInstance().trackRegisterRequest();
        MailLoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.finishWithRegister();
        }
    }
}
