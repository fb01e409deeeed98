/*
 * Supplies the view model with its data source factory; it builds an OpenRatingsViewModel whatever
 * class is requested.
 */
package app.openrating2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.DataSource

class OpenRatingsViewModelFactory(private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return OpenRatingsViewModel(dataSourceFactory) as T
    }
}
