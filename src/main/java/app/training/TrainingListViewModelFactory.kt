/*
 * Builds a TrainingListViewModel with the stored page size, whatever view model class is
 * requested.
 */
package app.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingListViewModelFactory(
    private val pageSize: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TrainingListViewModel(pageSize) as T
    }
}
