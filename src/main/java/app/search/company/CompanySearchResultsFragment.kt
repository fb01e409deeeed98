/*
 * A search summary section for company results. It builds an embedded company search fragment in
 * summary mode and registers itself as that fragment's listener. It supplies its own header and
 * footer texts and records summary clicks in analytics. A query is not applied here; instead it
 * opens the full company search screen.
 */
package app.search.company

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import app.analytics.Analytics
import app.ui.companysearch.CompanySearchResultsFragment as CompanySearchFragment
import globalsearch.BaseSearchFragment
import summary.SearchSummaryFragment

class CompanySearchResultsFragment : SearchSummaryFragment<CompanySearchResult>() {

  override fun setQuery(query: String?) {
    // The query is not kept; it is forwarded to the full company search activity.
    CompanyFullSearchActivity.start(this, query)
  }

  override fun createSearchFragment(
    latitude: Double?,
    longitude: Double?
  ): BaseSearchFragment<CompanySearchResult> {
    // The coordinates are passed through unchanged and may be null.
    return CompanySearchFragment.newInstance(latitude, longitude, isSummary = true)
      .also { it.setListener(this) }
  }

  override fun getSummaryText(): String {
    return getString(R.string.company_section_footer)
  }

  override fun getHeaderTitle(): String {
    return getString(R.string.company_section_header)
  }

  override fun onSummaryClicked() {
    Analytics.getInstance().trackCompanySummaryClicked()
  }

  companion object {
    fun create(latitude: Double?, longitude: Double?): SearchSummaryFragment<CompanySearchResult> {
      val fragment = CompanySearchResultsFragment()
      val arguments = SearchSummaryFragment.newArguments(latitude, longitude)
      // When newArguments returns null, the fragment is returned with no arguments set.
      if (arguments != null) {
        fragment.arguments = arguments
      }
      return fragment
    }
  }
}
