/*
 * Opens full-screen company search by supplying a CompanySearchFragment to the generic
 * FullSearchActivity, with companion helpers that build a launch intent or start the activity from
 * a fragment.
 */
package com.welmelio.guudjob.userinterface.globalsearch.company.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.CompanySearchResult
import app.ui.companysearch.CompanySearchFragment
import app.fullsearch.FullSearchActivity
import app.fullsearch.FullSearchFragment
import app.ext.startActivity
import app.search.SearchMode

class CompanyFullSearchActivity : FullSearchActivity<CompanySearchResult>() {
    /**
     * The searchMode argument is not used here; the fragment gets only the initial query.
     */
    override fun createSearchFragment(initialQuery: String?, searchMode: SearchMode): FullSearchFragment<CompanySearchResult> =
        CompanySearchFragment.newInstance(initialQuery)


    companion object {
        fun createIntent(context: Context): Intent = Intent(context, CompanyFullSearchActivity::class.java)

        fun start(fragment: Fragment, initialQuery: String?) {
            // The "initialQuery" extra is added only when a query exists, and nothing starts when
            // the fragment has no activity.
            if (initialQuery == null) {
                fragment.activity?.startActivity(CompanyFullSearchActivity::class.java)
            } else {
                fragment.activity?.startActivity(
                    CompanyFullSearchActivity::class.java,
                    "initialQuery" to initialQuery
                )
            }
        }
    }
}
