/*
 * Configures the generic full-search screen for companies. It supplies string resources for the
 * query hint and the footer title and message, and builds a results fragment for each search.
 */
package app.ui.companysearch

import app.fullsearch.FullSearchFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import globalsearch.BaseSearchFragment
import app.search.SearchMode

class CompanySearchFragment : FullSearchFragment<CompanySearchResult>() {

    override fun createResultFragment(
        latitude: Double?,
        longitude: Double?,
        query: String?,
        searchMode: SearchMode
    ): BaseSearchFragment<CompanySearchResult> {
        // The search mode is not passed on, and the summary flag keeps its default of false.
        return CompanySearchResultsFragment.newInstance(latitude, longitude, query)
    }

    override fun getQueryHintRes(): Int {
        return R.string.full_company_search_hint
    }

    override fun getPrimaryHintRes(): Int {
        return R.string.full_company_search_footer_title
    }

    override fun getSecondaryHintRes(): Int {
        return R.string.full_company_search_footer_message
    }

    companion object {
        fun newInstance(query: String?): FullSearchFragment<CompanySearchResult> {
            return with(CompanySearchFragment()) {
                arguments =
                    createArguments(query)
                this
            }
        }
    }
}
