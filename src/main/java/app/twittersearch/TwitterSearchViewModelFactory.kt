/*
 * Builds a TwitterSearchViewModel with the given maxUsers, whatever class is requested, and casts
 * it to the requested type.
 */
package app.twittersearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TwitterSearchViewModelFactory(private val maxUsers: Int?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TwitterSearchViewModel(maxUsers) as T
    }

}
