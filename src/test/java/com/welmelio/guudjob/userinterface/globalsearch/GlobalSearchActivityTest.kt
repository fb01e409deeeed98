/*
 * Tests GlobalSearchActivity and its full-search screens against the Backend rule. The results
 * live in nested fragments. The activity's searchResultsFragment holds the people and company
 * sections by tag, each section holds a searchFragment with the RecyclerView, and section and list
 * walk that chain. search types a query through the toolbar's SearchView and waits until the
 * adapter's items satisfy a predicate and rows are laid out. clickFirst taps the top row and
 * returns the intent that tap started.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.search.SearchMode
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Searching people and companies from the search screen: once the search configuration
 * (v1 search/get_config) is in, a typed query fills the people and company sections from the
 * stand-in (v1 users/full_search, v2 companies/full_search_with_places); a person opens their
 * profile, a company its company screen, and a section's summary line the full search with the
 * same query, whose results open the same way.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchActivityTest {

    @get:Rule
    val backend = Backend()

    /**
     * Set by openSearch before every test.
     */
    private lateinit var activity: GlobalSearchActivity

    @Before
    fun openSearch() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        activity = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        // The screen's first search (no query) must have answered: a query typed while a search
        // is loading is kept but not searched (SearchPresenter).
        idleMainLooperUntil { (list(section("userSearchFragment"))?.childCount ?: 0) > 0 && (list(section("companySearchFragment"))?.childCount ?: 0) > 0 }
    }

    private fun section(tag: String): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.searchResultsFragment)!!.childFragmentManager.findFragmentByTag(tag)

    /** The result list of a summary section or of a full search's fragment. */
    private fun list(host: Fragment?): RecyclerView? =
            host?.childFragmentManager?.findFragmentByTag("searchFragment")?.view?.findViewById(R.id.searchRecyclerView)

    /** Types [query] into [screen]'s search field and waits until [host]'s list holds what [shown] accepts. */
    private fun search(screen: AppCompatActivity, query: String?, host: () -> Fragment?, shown: (List<*>) -> Boolean): RecyclerView {
        // A null query types nothing and only waits, for a screen that searches by itself when
        // opened.
        if (query != null) {
            (screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, true)
        }
        idleMainLooperUntil {
            val list = list(host())
            // Needs both the adapter's data and laid-out rows, because items can arrive before the
            // RecyclerView has created child views for them.
            list != null && shown((list.adapter as BaseRecyclerAdapter<*>).items) && list.childCount > 0
        }
        return list(host())!!
    }

    /** A section hides both its result layouts while it loads. */
    private fun answered(tag: String) = section(tag)!!.requireView().let {
        // Either the results layout or the no-results layout becoming visible means the section's
        // load has ended, whether or not it found anything.
        it.findViewById<View>(R.id.lytResults).visibility == View.VISIBLE || it.findViewById<View>(R.id.lytNoResultsFound).visibility == View.VISIBLE
    }

    private fun clickFirst(screen: AppCompatActivity, list: RecyclerView): Intent {
        list.getChildAt(0).performClick()
        // The click only records the started intent, which is read back from the screen's shadow.
        return shadowOf(screen).nextStartedActivity
    }

    /**
     * Casts every item to UserSearchResult, so it applies only to people lists.
     */
    private fun ids(items: List<*>) = items.map { (it as UserSearchResult).userId }

    @Test
    fun aResultOpensItsProfileOrCompanyScreen() {
        // The query "bruno" must leave exactly one person, u2, in the people section.
        val person = clickFirst(activity, search(activity, "bruno", { section("userSearchFragment") }) { ids(it) == listOf("u2") })
        assertEquals(UserDetailActivity::class.java.name, person.component!!.className)
        assertEquals("u2", person.getStringExtra("userId"))
        // The next query is searched only once the companies' answer to this one is in.
        idleMainLooperUntil { answered("companySearchFragment") }

        val companies = search(activity, "acme", { section("companySearchFragment") }) {
            // The company section must list exactly one company for this query; its row opens c1.
            it.map { (it as CompanySearchResult).companyName } == listOf("Acme Iberia")
        }
        val company = clickFirst(activity, companies)
        assertEquals(CompanyRouterActivity::class.java.name, company.component!!.className)
        assertEquals("c1", company.getStringExtra("companyId"))

        // The company section's summary line starts the full search with the section's current
        // query.
        section("companySearchFragment")!!.requireView().findViewById<View>(R.id.summary).performClick()
        val full = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyFullSearchActivity::class.java.name, full.component!!.className)
        assertEquals("acme", full.getStringExtra("initialQuery"))
    }

    @Test
    fun thePeopleSummaryOpensTheFullSearchWithTheQueryAndItsResultsOpenProfiles() {
        search(activity, "acme", { section("userSearchFragment") }) { it.isNotEmpty() }
        section("userSearchFragment")!!.requireView().findViewById<View>(R.id.summary).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UserFullSearchActivity::class.java.name, intent.component!!.className)
        assertEquals("acme", intent.getStringExtra("initialQuery"))
        // The people summary opens the full search in GLOBAL mode.
        assertEquals(SearchMode.GLOBAL, intent.getSerializableExtra("searchMode"))

        val full = Robolectric.buildActivity(UserFullSearchActivity::class.java, intent).setup().get()
        // It asks for the location first; the search runs without it when that is refused.
        val asked = shadowOf(full).lastRequestedPermission
        full.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Ana's coworkers at Acme, all of them; Eva's account is blocked.
        val results = search(full, null, { full.supportFragmentManager.findFragmentByTag("fullSearchFragment") }) {
            // Compared as sets, so the order of the results does not matter.
            ids(it).toSet() == setOf("u2", "u3", "u4")
        }
        // The first item's id is read before the click, so the opened profile can be matched to
        // whichever person ranks first.
        val first = ids((results.adapter as BaseRecyclerAdapter<*>).items).first()
        val profile = clickFirst(full, results)
        assertEquals(UserDetailActivity::class.java.name, profile.component!!.className)
        assertEquals(first, profile.getStringExtra("userId"))
    }
}
