package com.welmelio.guudjob.userinterface.globalsearch

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Job 15, searching people and companies from the search screen: once the search configuration
 * (v1 search/get_config) is in, a typed query fills the people and company sections from the
 * stand-in (v1 users/full_search, v2 companies/full_search_with_places); a person opens their
 * profile, a company its company screen, and a section's summary line the full search with the
 * same query.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aResultOpensItsProfileOrCompanyScreen() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        val results = activity.supportFragmentManager.findFragmentById(R.id.searchResultsFragment)!!
        fun section(tag: String): Fragment? = results.childFragmentManager.findFragmentByTag(tag)
        fun list(tag: String): RecyclerView? =
                section(tag)?.childFragmentManager?.findFragmentByTag("searchFragment")?.view?.findViewById(R.id.searchRecyclerView)
        idleMainLooperUntil { list("userSearchFragment") != null && list("companySearchFragment") != null }
        val searchView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

        fun search(query: String, tag: String, shown: (List<*>) -> Boolean): RecyclerView {
            searchView.setQuery(query, true)
            idleMainLooperUntil {
                val list = list(tag)!!
                shown((list.adapter as BaseRecyclerAdapter<*>).items) && list.childCount > 0
            }
            return list(tag)!!
        }
        fun clickFirst(list: RecyclerView): Intent {
            list.getChildAt(0).performClick()
            return shadowOf(activity).nextStartedActivity
        }

        val person = clickFirst(search("bruno", "userSearchFragment") { it.map { (it as UserSearchResult).userId } == listOf("u2") })
        assertEquals(UserDetailActivity::class.java.name, person.component!!.className)
        assertEquals("u2", person.getStringExtra("userId"))

        val company = clickFirst(search("acme", "companySearchFragment") { it.map { (it as CompanySearchResult).companyName } == listOf("Acme Iberia") })
        assertEquals(CompanyRouterActivity::class.java.name, company.component!!.className)
        assertEquals("c1", company.getStringExtra("companyId"))

        section("companySearchFragment")!!.requireView().findViewById<View>(R.id.summary).performClick()
        val full = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyFullSearchActivity::class.java.name, full.component!!.className)
        assertEquals("acme", full.getStringExtra("initialQuery"))
    }
}
