/*
 * Gives the ViewModel provider a new AddDetailsViewModel for whatever class it asks for, cast
 * unchecked.
 */
package acknowledgement2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddDetailsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AddDetailsViewModel() as T
    }
}
