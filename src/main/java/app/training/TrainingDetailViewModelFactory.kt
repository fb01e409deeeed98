/*
 * Builds a TrainingDetailViewModel for the stored id, whatever view model class is requested.
 */
package app.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingDetailViewModelFactory(
    private val ideaId: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) = TrainingDetailViewModel(ideaId) as T
}
