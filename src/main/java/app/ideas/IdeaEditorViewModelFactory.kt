/*
 * Always returns a new IdeaEditorViewModel with its default Validator, ignoring the requested
 * class.
 */
package app.ideas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IdeaEditorViewModelFactory: ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return IdeaEditorViewModel() as T
    }
}
