/*
 * Receives requests to open a side-menu section, with extra arguments in a Bundle.
 */
package app.navigation

import android.os.Bundle

import com.welmelio.guudjob.userinterface.home.activity.HomeActivityListener

interface NavigationCallback {
    fun onNavigate(section: HomeActivityListener.SideMenuSection, extras: Bundle)
}
