/*
 * Always builds a new SuggestionViewModel whatever class is requested, casting it unchecked to T.
 */
package suggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SuggestionViewModel() as T
    }
}
