/*
 * Gives the ViewModel provider a new ProfileSearchViewModel for whatever class it asks for, cast
 * unchecked.
 */
package acknowledgement2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileSearchViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProfileSearchViewModel() as T
    }
}
