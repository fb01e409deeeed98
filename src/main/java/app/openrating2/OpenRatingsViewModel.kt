/*
 * Exposes the paged ratings as LiveData that is rebuilt on demand. Each refresh trigger makes
 * switchMap build a new paged list, and with it a new data source from the factory, starting again
 * at page 1.
 */
package app.openrating2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class OpenRatingsViewModel(private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>) : ViewModel() {

    /**
     * Nothing is emitted until refreshRatings is first called.
     */
    private val refresh = MutableLiveData<Unit>()
    val ratings: LiveData<PagedList<OpenRatingItem>> =
        Transformations.switchMap(refresh) {
            createPagedList()
        }

    private fun createPagedList(): LiveData<PagedList<OpenRatingItem>> {

        return LivePagedListBuilder(dataSourceFactory, PAGE_SIZE).build()
    }

    fun refreshRatings() {
        refresh.postValue(Unit)
    }

    companion object {

        const val PAGE_SIZE = 20
    }
}
