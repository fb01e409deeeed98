package com.welmelio.guudjob.userinterface.home.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
 * the user-kind step started on opening, and the side menu's items opening what they name: its
 * screens, and the app's own items (rate, share, contact, help) and the company's links, which
 * hand an intent to another app.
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

    @Test
    fun theSideMenuRatesSharesContactsHelpsAndOpensTheCompanyLinks() {
        signInAs("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = open()
        shadowOf(activity).nextStartedActivity // the user-kind step

        fun click(view: View): Intent {
            view.performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(activity).nextStartedActivity
        }
        // The app's own items let the user choose the app that handles them.
        fun chosen(id: Int): Intent = click(activity.findViewById(id)).let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            it.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        val rate = chosen(R.id.side_menu_content_rate_app_button)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", rate.dataString)
        val share = chosen(R.id.side_menu_content_invite_people_button)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.app_share_url), share.getStringExtra(Intent.EXTRA_TEXT))
        val contact = chosen(R.id.side_menu_content_contact_button)
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("mailto:" + app.getString(R.string.contact_mail_address), contact.dataString)
        val help = chosen(R.id.side_menu_content_help_button)
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(app.getString(R.string.help_url), help.dataString)

        // Acme Iberia's help page, from the side-menu data: the instructions item and a custom link.
        val instructions = click(activity.findViewById(R.id.side_menu_content_instructions_button))
        assertEquals(Intent.ACTION_VIEW, instructions.action)
        assertEquals("https://acme-iberia.example/help", instructions.dataString)
        val links = activity.findViewById<RecyclerView>(R.id.recMenuLinks)
        val link = links.getChildAt(0).findViewById<TextView>(R.id.txt_link)
        assertEquals("Acme Iberia help", link.text.toString())
        val opened = click(link)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://acme-iberia.example/help", opened.dataString)
    }
}
