/*
 * Turns the version check result into the next splash state through the weakly held presenter. A
 * passed check continues to the login or session checks, network and generic errors show an error
 * dialog, and maintenance opens the maintenance screen. A mandatory update replaces the task with
 * the update screen, while a suggested one opens that screen and resumes startup when it returns.
 */
package com.welmelio.guudjob.userinterface.splash;

import java.lang.ref.WeakReference;

import network.VersionChecker;

class VersionCheckListener implements VersionChecker.VersionCheckCallback {
    private final WeakReference<SplashPresenter> presenterRef;

    VersionCheckListener(SplashPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onNetworkError() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showNetworkError();
        }
    }

    @Override
    public void onGenericError() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showGenericError();
        }
    }

    @Override
    public void onVersionCheckPassed() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.onVersionCheckPassed();
        }
    }

    @Override
    public void onUnderMaintenance() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showMaintenance();
        }
    }

    @Override
    public void onUpdateMandatory() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showUpdateMandatory();
        }
    }

    /**
     * When the suggested update screen returns, the fragment calls onVersionCheckPassed on the
     * presenter whatever the result is.
     */
    @Override
    public void onUpdateSuggested() {
        SplashPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            presenter.showSuggestedUpdate();
        }
    }
}
