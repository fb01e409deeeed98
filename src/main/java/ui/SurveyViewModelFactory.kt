/*
 * Returns a new SurveyResponseViewModel whatever modelClass is requested, so it only suits callers
 * that ask for that type.
 */
package ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates a [SurveyResponseViewModel]
 */
class SurveyViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyResponseViewModel() as T
    }

}
