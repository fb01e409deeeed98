/*
 * A drawer toggle that also refreshes HomeActivity's side menu each time the drawer finishes
 * opening. It holds the activity only weakly, so once the activity is collected the refresh is
 * skipped.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;

class HomeDrawerToggle extends ActionBarDrawerToggle {
    private final WeakReference<HomeActivity> activityRef;

    HomeDrawerToggle(HomeActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                     int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The base call keeps the toggle's indicator state in step before the menu refresh.
        super.onDrawerOpened(drawerView);
        final HomeActivity activity = activityRef.get();

        if (activity != null) activity.refreshSideMenu();
    }
}
