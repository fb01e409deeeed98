/*
 * Lists company search results and decides what a tap opens. A place result opens rating creation
 * and waits for its reply; a company result opens its company screen. When rating creation returns
 * a created company id, that company is opened next. The title shown is the no-results message,
 * and the adapter and repository are created fresh on each call.
 */
package app.ui.companysearch

import app.analytics.Analytics
import android.content.Intent
import app.company.adapter.CompanyAdapter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanyItemType
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.rating.creation.open.CreatePlaceOpenRatingActivity
import companysearch.CompanySearchResultFactory
import globalsearch.BaseSearchFragment

class CompanySearchResultsFragment : BaseSearchFragment<CompanySearchResult>() {

    override fun onItemClick(item: CompanySearchResult) {
        when (item.type) {
            CompanyItemType.PLACE -> {
                tracker.trackPlaceSelected()
                // The Place is rebuilt from the result's id, name, address and coordinates, and
                // the reply comes back to onActivityResult under CREATE_COMPANY_REQUEST_CODE.
                CreatePlaceOpenRatingActivity.startForResult(
                    this,
                    CREATE_COMPANY_REQUEST_CODE,
                    Place(item.id, item.companyName, item.companyAddress, item.latitude, item.longitude)
                )
            }
            // Passes true as the extra flag, while the company opened after rating creation is
            // started without that argument.
            CompanyItemType.COMPANY -> CompanyRouterActivity.startFromFragment(this, item.id, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Opens the company that was just created from a place rating
        if (requestCode == CREATE_COMPANY_REQUEST_CODE && data != null) {
            // The result code is not checked: the data Intent and its createdCompanyId extra alone
            // decide whether a company opens.
            val id = data.getStringExtra("createdCompanyId")
            if (id != null) {
                CompanyRouterActivity.startFromFragment(this, id)
            }
        }
    }

    override fun createAdapter(): CompanyAdapter {
        return CompanyAdapter()
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getActionText(): String {
        return ""
    }

    override fun onTextClick() {
    }

    override fun hasQuery(): Boolean {
        // True for every instance, whether or not a query argument was given.
        return true
    }

    override fun getTitle(): String {
        return getString(R.string.company_list_no_results_message)
    }

    override fun createRepository(): CompanySearchResultFactory {
        return CompanySearchResultFactory()
    }

    companion object {
        private const val CREATE_COMPANY_REQUEST_CODE = 1

        /**
         * isSummary (a short list for the search summary) defaults to false and is passed on as the
         * limited flag.
         */
        fun newInstance(
            latitude: Double?,
            longitude: Double?,
            query: String? = null,
            isSummary: Boolean = false
        ): BaseSearchFragment<CompanySearchResult> {
            return with(CompanySearchResultsFragment()) {
                arguments =
                    buildArguments(
                        latitude,
                        longitude,
                        query,
                        isSummary
                    )
                this
            }
        }
    }
    /**
     * Created on first use, when a place result is first clicked.
     */
    private val tracker by lazy { Analytics() }
}
