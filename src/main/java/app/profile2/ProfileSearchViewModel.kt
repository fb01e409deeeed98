/*
 * Turns a search query into a LiveData of paged profile items: each new query value switches
 * pagedItems to a newly built paged list whose data sources come from the subclass factory and
 * share one pagingState.
 */
package app.profile2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

abstract class ProfileSearchViewModel: ViewModel() {
    /**
     * A null value means no search term.
     */
    val query: MutableLiveData<String> = MutableLiveData()
    val pagingState: MutableLiveData<PagingState> = MutableLiveData()
    val pagedItems: LiveData<PagedList<ProfileItem>> = Transformations.switchMap(query) { query ->
        load(query)
    }

    init {
        pagingState.value = PagingState.MORE_PAGES
        // Setting the query, even to null, gives switchMap a value to emit, so load runs as soon
        // as pagedItems is observed.
        query.value = null
    }

    protected abstract fun createDataSourceFactory(query: String?, pagingState: MutableLiveData<PagingState>): DataSource.Factory<Int, ProfileItem>

    private fun load(query: String?): LiveData<PagedList<ProfileItem>> {
        val sourceFactory = createDataSourceFactory(query, pagingState)
        // Builds the paged LiveData with a page size of 20 items.
        val config = LivePagedListBuilder(sourceFactory, 20).build()
        return config
    }
}
