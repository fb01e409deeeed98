/*
 * Supplies paging sources for one company id: each source the factory creates fetches that
 * company's profiles for the given query through RestServices and reports page availability into
 * the supplied pagingState.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.welmelio.guudjob.android.restV1.RestServices

class CompanyProfileSearchViewModel(private val companyId: String) : ProfileSearchViewModel() {
    override fun createDataSourceFactory(query: String?, pagingState: MutableLiveData<PagingState>): DataSource.Factory<Int, ProfileItem> {
        return object : DataSource.Factory<Int, ProfileItem>() {
            /**
             * Called each time the paging library needs a new source; every source reuses the same
             * id, query and state holder.
             */
            override fun create(): ProfileDataSource {
                val id = companyId
                val searchQuery = query
                val state = pagingState
                val instance = RestServices.getInstance()
                return ProfileDataSource(id, searchQuery, state, instance)
            }
        }
    }
}
