/*
 * Receives the splash image code loaded at startup and, if the presenter still exists, has it
 * stored in the default shared preferences; nothing else in the flow waits on this result.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import app.network.actions.SplashImageLoader;

class SplashImageListener implements SplashImageLoader.SplashImageCallback {
    private final WeakReference<SplashPresenter> presenterRef;

    SplashImageListener(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onSuccess(int code) {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.saveSplashImageCode(code);
        }
    }
}
