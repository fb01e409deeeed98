/*
 * A profile-search view model that chooses the data source for a department screen. With no
 * subsection id it pages the whole department through DepartmentProfilesDataSource. Otherwise it
 * pages the subsection through ProfilePagingSource. Both use the same query text and the same
 * pagingState.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.welmelio.guudjob.android.restV1.RestServices

/**
 * This class is the view model itself, not only a factory; DepartmentProfilesViewModelFactory
 * builds it with the ids read from the fragment arguments.
 */
class DepartmentProfilesDataSourceFactory(private val departmentId: String,
                                          private val subsectionId: String?) : ProfileSearchViewModel() {

    // Without a subsection the whole department is listed; otherwise only the subsection's profiles
    override fun createDataSourceFactory(query: String?, pagingState: MutableLiveData<PagingState>): DataSource.Factory<Int, ProfileItem> {
        return if (subsectionId == null) {
            object : DataSource.Factory<Int, ProfileItem>() {
                /**
                 * The paging library calls create() again after each invalidation, so every call
                 * must build a new data source; one instance must not be reused.
                 */
                override fun create(): DataSource<Int, ProfileItem> = DepartmentProfilesDataSource(
                    departmentId = departmentId,
                    filterText = query,
                    pagingState = pagingState,
                    services = RestServices.getInstance()
                )
            }
        } else {
            object : DataSource.Factory<Int, ProfileItem>() {
                override fun create(): DataSource<Int, ProfileItem> = ProfilePagingSource(
                    subsectionId = subsectionId,
                    filter = query,
                    pagingState = pagingState,
                    services = RestServices.getInstance()
                )
            }
        }
    }
}
