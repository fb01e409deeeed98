/*
 * Ignores the requested class and always returns a CreateRatingViewModel with its default
 * AuthUseCase, through an unchecked cast.
 */
package app.viewmodel.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CreateRatingViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CreateRatingViewModel() as T
    }
}
