/*
 * People section of the search results. It reads a SearchMode from its arguments and passes that
 * mode both to the embedded limited UserSearchFragment and to the full-search activity it opens.
 * create builds the base arguments with newArguments and adds the mode, so both paths use the mode
 * the caller chose.
 */
package com.welmelio.guudjob.userinterface.globalsearch.user.summary

import app.search.SearchMode
import app.usersearch.UserSearchFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import globalsearch.BaseSearchFragment
import summary.SearchSummaryFragment

/**
 * The people section of the search results: the first matches, and a summary line that opens the
 * full people search with the same query and search mode.
 */
class UserSearchSummaryFragment : SearchSummaryFragment<UserSearchResult>() {

    /**
     * Lazy, so the arguments are read on first use, after create has set them. A missing or null
     * argument falls back to SearchMode.GLOBAL.
     */
    private val searchMode: SearchMode by lazy {
        arguments?.getSerializable(ARG_SEARCH_MODE) as SearchMode? ?: SearchMode.GLOBAL
    }

    /**
     * Setting a query does not search in place. It starts UserFullSearchActivity with that query
     * and this fragment's mode.
     */
    override fun setQuery(query: String?) {
        UserFullSearchActivity.start(this, query, searchMode)
    }

    override fun createSearchFragment(latitude: Double?, longitude: Double?): BaseSearchFragment<UserSearchResult> {
        // Asks for a limited list in the current mode and registers this fragment as its listener
        // before handing it to the base.
        return UserSearchFragment.newInstance(latitude, longitude, limited = true, searchMode = searchMode)
            .also { it.setListener(this) }
    }

    override fun getSummaryText(): String = getString(R.string.user_section_footer)

    override fun getHeaderTitle(): String = getString(R.string.user_section_header)

    companion object {
        private const val ARG_SEARCH_MODE = "user_search_mode"

        fun create(latitude: Double?, longitude: Double?, searchMode: SearchMode): UserSearchSummaryFragment {
            return UserSearchSummaryFragment().apply {
                arguments = newArguments(latitude, longitude).apply {
                    putSerializable(ARG_SEARCH_MODE, searchMode)
                }
            }
        }
    }
}
