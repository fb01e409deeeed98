/*
 * Opens full-screen user search by supplying a FullUserSearchFragment to the generic
 * FullSearchActivity, passing both the initial query and the search mode on to it.
 */
package com.welmelio.guudjob.userinterface.globalsearch.user.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.UserSearchResult
import app.fullsearch.FullSearchActivity
import app.fullsearch.FullSearchFragment
import app.ext.startActivity
import app.search.SearchMode
import app.usersearch.FullUserSearchFragment

class UserFullSearchActivity : FullSearchActivity<UserSearchResult>() {

    override fun createSearchFragment(initialQuery: String?, searchMode: SearchMode): FullSearchFragment<UserSearchResult> =
        FullUserSearchFragment.newInstance(initialQuery, searchMode)

    companion object {

        fun getIntent(context: Context): Intent = Intent(context, UserFullSearchActivity::class.java)

        // "searchMode" is always sent as an extra, while "initialQuery" is added only when it is
        // non-null; nothing starts if the fragment has no activity.
        fun start(fragment: Fragment, initialQuery: String?, searchMode: SearchMode) {
            if (initialQuery == null) {
                fragment.activity?.startActivity(UserFullSearchActivity::class.java, "searchMode" to searchMode)
            } else {
                fragment.activity?.startActivity(
                    UserFullSearchActivity::class.java,
                    "initialQuery" to initialQuery,
                    "searchMode" to searchMode
                )
            }
        }
    }
}
