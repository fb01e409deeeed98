/*
 * Relays the configuration loader's outcome to the weakly held presenter. A completed startup and
 * a plain success both lead to onStartupComplete and so to the deep link or home screen, while a
 * logout request calls RatingIcons.clearSession and shows login.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import common.StartupManager;

class StartupListener implements StartupManager.StartupCallback {
    private final WeakReference<SplashPresenter> presenterRef;

    StartupListener(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onStartupComplete() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onStartupComplete();
        }
    }

    @Override
    public void onLogoutRequested() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onLogoutRequested();
        }
    }

    @Override
    public void onSuccess() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onStartupComplete();
        }
    }
}
