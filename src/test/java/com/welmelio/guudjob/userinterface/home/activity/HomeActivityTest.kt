package com.welmelio.guudjob.userinterface.home.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.opensourceinfo.OpenSourceInfoActivity
import com.welmelio.guudjob.userinterface.setting.SettingsActivity
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity
import globaltimeline.GlobalTimelineFragment
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The home screen after login: its timeline from the home
 * configuration (v1 home/get_config), the side menu from the side-menu data (v1 sidebar_data),
 * the user-kind step started on opening, and the side menu's items opening what they name.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (another instrumentation set): the home screen's start leaves static state behind
// (bus subscribers, singletons holding the old Application) that the next test classes would share.
@Config(instrumentedPackages = ["home"])
class HomeActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /** Signs in and keeps the user id, as the splash does once it has loaded the user. */
    private fun signInAs(email: String, password: String) {
        SessionManager.getInstance().setUserId(app, signIn(email, password).userId)
    }

    private fun home(activity: HomeActivity) =
            activity.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment

    private fun timeline(activity: HomeActivity): Fragment? =
            home(activity).childFragmentManager.findFragmentByTag("timeline")

    private fun open(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleMainLooperUntil {
            timeline(activity) != null && backend.server.requests().any { it.startsWith("GET /api/v5/users/me/sidebar_data") }
        }
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aUserOutsideACompanySeesTheGeneralTimelineAndTheRankings() {
        signInAs("felix.moreno@mail.example", "felix-pass-6")

        val activity = open()

        assertTrue(timeline(activity) is GlobalTimelineFragment)
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v1/general_timeline") } }
        assertTrue(backend.server.requests().contains("GET /api/v3/home/get_config -> 200"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.side_menu_content_ranking_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.side_menu_content_communication).visibility)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(UserKindActivity::class.java.name in started)
    }

    @Test
    fun theSideMenuOpensSettingsAndTheOpenSourcePage() {
        signInAs("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = open()
        shadowOf(activity).nextStartedActivity // the user-kind step

        activity.findViewById<View>(R.id.side_menu_content_settings_button).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        ShadowLooper.idleMainLooper()

        activity.findViewById<View>(R.id.side_menu_content_open_source_button).performClick()
        assertEquals(OpenSourceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
