/*
 * Passes side-menu callbacks on to HomeActivity through a weak reference, so the menu holding this
 * listener does not keep the activity alive. Once the activity has been collected, both callbacks
 * do nothing. The enum names the menu sections that HomeActivity turns into home tabs.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.os.Bundle;

import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment;

import java.lang.ref.WeakReference;

public class HomeActivityListener implements SideMenuFragment.SideMenuListener {
    /**
     * Each constant has its own case in HomeActivity.handleSideMenuSelection.
     */
    public enum SideMenuSection {
        ACKNOWLEDGEMENTS,
        COMMUNICATION,
        SUGGESTIONS,
        FEEDBACK,
        ONBOARDINGS,
        TRAININGS,
        PENDING_SURVEYS
    }

    private final WeakReference<HomeActivity> activityRef;

    HomeActivityListener(HomeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onNavigationIconChanged(int icon) {
        final HomeActivity activity = activityRef.get();

        if (activity != null) activity.updateNavigationIcon(icon);
    }

    /**
     * userInputBundle is forwarded unchanged and becomes the argument of the tab method.
     */
    @Override
    public void onSideMenuItemSelected(SideMenuSection section, Bundle userInputBundle) {
        final HomeActivity activity = activityRef.get();

        if (activity != null) activity.handleSideMenuSelection(section, userInputBundle);
    }
}
