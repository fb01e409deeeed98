/*
 * Robolectric tests drive HomeActivity against the server of the Backend rule, whose requests()
 * log holds one "METHOD path -> status" entry per call, and assert on that log and on the views.
 * Each test signs in a seeded account and stores its user id in SessionManager before the activity
 * is built. open() is the common start: it builds the activity and waits until the home fragment
 * has placed its timeline and the side-menu data was requested. Started activities are read from
 * the shadow's queue in the order they were started, so a test first skips or picks out the
 * user-kind start it does not check.
 */
package com.welmelio.guudjob.userinterface.home.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.globalsearch.SearchResultsFragment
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
import testsupport.sideMenuRow
import testsupport.signIn
import testsupport.texts
import ui.hometabs.HomeTabsFragment

/**
 * The home screen after login: its timeline from the home
 * configuration (v1 home/get_config), the company's in tabs when the company names no home view,
 * the side menu from the side-menu data (v1 sidebar_data), the user-kind step started on opening
 * (its choice of being rated goes on to the introduction of asking for ratings), and the side
 * menu's items opening what they name: its
 * screens, and the app's own items (rate, share, contact, help) and the company's links, which
 * hand an intent to another app.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (another instrumentation set): the home screen's start leaves static state behind
// (bus subscribers, singletons holding the old Application) that the next test classes would share.
@Config(instrumentedPackages = ["home"])
class HomeActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own rule and server, and
     * the request log starts empty.
     */
    @get:Rule
    val backend = Backend()

    /**
     * One application context serves both the session store and every string lookup in the
     * assertions.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Signs in and keeps the user id, as the splash does once it has loaded the user. */
    private fun signInAs(email: String, password: String) {
        // This must run before the activity is built, so the screen finds the user id when it
        // starts.
        SessionManager.getInstance().setUserId(app, signIn(email, password).userId)
    }

    /**
     * The cast throws if no fragment has this tag, so call it only after setup() has run.
     */
    private fun home(activity: HomeActivity) =
            activity.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment

    /**
     * Returns null until HomeFragment has committed its timeline child, which is why open() waits
     * on it.
     */
    private fun timeline(activity: HomeActivity): Fragment? =
            home(activity).childFragmentManager.findFragmentByTag("timeline")

    /**
     * The timeline fragment and the side-menu request both arrive asynchronously, so open() waits
     * on both together.
     */
    private fun open(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleMainLooperUntil {
            timeline(activity) != null && backend.server.requests().any { it.startsWith("GET /api/v5/users/me/sidebar_data") }
        }
        // The last idle runs the callbacks posted after the condition became true, so views are
        // bound when the test resumes.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aUserOutsideACompanySeesTheGeneralTimelineAndTheRankings() {
        // This account has no company, so the home configuration leads to the general timeline.
        signInAs("felix.moreno@mail.example", "felix-pass-6")

        val activity = open()

        assertTrue(timeline(activity) is GlobalTimelineFragment)
        // The general timeline is requested only after its fragment exists, so the test waits for
        // the request to be logged.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v1/general_timeline") } }
        assertTrue(backend.server.requests().contains("GET /api/v3/home/get_config -> 200"))
        // The side menu binds its data once the answer, logged as it is sent, reaches the main thread.
        idleMainLooperUntil { activity.findViewById<View>(R.id.side_menu_content_communication).visibility == View.GONE }
        // For this account the ranking button is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.side_menu_content_ranking_button).visibility)
        // generateSequence stops at the first null, so this drains every queued start; single then
        // fails if the user-kind screen was started zero times or twice.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val kindIntent = started.single { it.component!!.className == UserKindActivity::class.java.name }

        // Building from the same intent passes on whatever extras HomeActivity put in it.
        val kind = Robolectric.buildActivity(UserKindActivity::class.java, kindIntent).setup().get()
        idleMainLooperUntil { kind.findViewById<View>(R.id.frameRated) != null }
        // The rater option shows exactly one text: its label.
        assertEquals(listOf(app.getString(R.string.user_kind_rater)), kind.findViewById<View>(R.id.frameRater).texts())
        // Choosing to be rated starts AskForRatingsActivity, which is read next from the user-kind
        // screen's own queue.
        kind.findViewById<View>(R.id.frameRated).performClick()
        val ask = shadowOf(kind).nextStartedActivity
        assertEquals(AskForRatingsActivity::class.java.name, ask.component!!.className)
        val intro = Robolectric.buildActivity(AskForRatingsActivity::class.java, ask).setup().get()
        ShadowLooper.idleMainLooper()
        // The introduction shows three texts in this order: the intro, then "remind later", then
        // "ask now".
        assertEquals(listOf(R.string.ask_for_ratings_intro, R.string.ask_for_ratings_remind_later, R.string.ask_for_ratings_ask_now).map { app.getString(it) },
                intro.findViewById<View>(R.id.ask_for_ratings_content).texts())
    }

    @Test
    fun aCompanyWithoutAHomeViewShowsItsTimelineAndTheGeneralOneInTabs() {
        // A company account whose home configuration names no home view.
        signInAs("gil.sousa@northwind.example", "gil-pass-7")

        val activity = open()

        // The cast fails if the company had a home view, because then the timeline is not the tabs
        // fragment.
        val pager = (timeline(activity) as HomeTabsFragment).requireView().findViewById<ViewPager>(R.id.pager)
        // The titles are checked by position: the company timeline at 0 and the general one at 1.
        assertEquals(listOf(app.getString(R.string.home_tab_title_company_timeline), app.getString(R.string.home_tab_title_global_timeline)),
                (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        // The company timeline, being the first page, fetches its data once the pager shows it.
        idleMainLooperUntil { backend.server.requests().contains("GET /api/v2/main_company_timeline -> 200") }
    }

    @Test
    fun aTurnedHomeKeepsOneSearchResultsPanel() {
        signInAs("gil.sousa@northwind.example", "gil-pass-7")
        // open() is not used here: the activity is recreated straight away, before anything is
        // awaited.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.recreate()
        ShadowLooper.idleMainLooper()
        // Exactly one SearchResultsFragment must remain, not both a restored copy and a newly
        // added one.
        assertEquals(1, home(home.get()).childFragmentManager.fragments.count { it is SearchResultsFragment })
    }

    @Test
    fun theSideMenuOpensSettingsAndTheOpenSourcePage() {
        signInAs("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = open()
        // Discarding the user-kind start makes the next read of the queue return what the menu
        // starts.
        shadowOf(activity).nextStartedActivity // the user-kind step

        activity.sideMenuRow(R.string.side_menu_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Idling between the two clicks lets the first click's posted work finish before the
        // second row is clicked.
        ShadowLooper.idleMainLooper()

        activity.sideMenuRow(R.string.open_source_info_title).performClick()
        assertEquals(OpenSourceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSideMenuRatesSharesContactsHelpsAndOpensTheCompanyLinks() {
        signInAs("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = open()
        shadowOf(activity).nextStartedActivity // the user-kind step
        val links = activity.findViewById<RecyclerView>(R.id.recMenuLinks)
        // The link rows appear only once the side-menu data has been bound to the list.
        idleMainLooperUntil { links.childCount > 0 }

        // The idle runs whatever the click posted; if nothing was started the result is null, and
        // the caller's assertions fail.
        fun click(view: View): Intent {
            view.performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(activity).nextStartedActivity
        }
        // The app's own items let the user choose the app that handles them.
        fun chosen(wordsId: Int): Intent = click(activity.sideMenuRow(wordsId)).let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // The chooser carries the real intent in EXTRA_INTENT, and the assertions check that
            // inner intent; !! fails the test if none was set.
            it.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        val rate = chosen(R.string.side_menu_rate_app)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The store link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", rate.dataString)
        val share = chosen(R.string.side_menu_invite_people)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.app_share_url), share.getStringExtra(Intent.EXTRA_TEXT))
        val contact = chosen(R.string.side_menu_contact)
        assertEquals(Intent.ACTION_SENDTO, contact.action)
        assertEquals("mailto:" + app.getString(R.string.contact_mail_address), contact.dataString)
        val help = chosen(R.string.common_help)
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(app.getString(R.string.help_url), help.dataString)

        // Acme Iberia's help page, from the side-menu data: the instructions item and a custom link.
        val instructions = click(activity.sideMenuRow(R.string.side_menu_instructions))
        // The instructions item is not wrapped in a chooser, unlike the app's own items, and opens
        // the help URL from the side-menu data.
        assertEquals(Intent.ACTION_VIEW, instructions.action)
        assertEquals("https://acme-iberia.example/help", instructions.dataString)
        // The first row of the company links list, filled from the same side-menu data.
        val link = links.getChildAt(0).findViewById<TextView>(R.id.txt_link)
        assertEquals("Acme Iberia help", link.text.toString())
        val opened = click(link)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://acme-iberia.example/help", opened.dataString)
    }
}
