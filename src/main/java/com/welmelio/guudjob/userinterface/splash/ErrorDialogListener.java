/*
 * Forwards an error dialog's dismissal to the splash fragment, which is held weakly so the
 * dialog's listener does not keep it reachable; if the fragment is gone, the dismissal is dropped.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import app.dialog2.MessageDialogFragment;

class ErrorDialogListener implements MessageDialogFragment.DismissListener {
    private final WeakReference<SplashFragment> fragmentRef;

    ErrorDialogListener(SplashFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onDismiss() {
        SplashFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            fragment.onErrorDialogDismissed();
        }
    }
}
