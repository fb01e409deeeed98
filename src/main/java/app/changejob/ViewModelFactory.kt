/*
 * Builds a PerformanceSurveyResponsesViewModel for the given response type whatever class is
 * requested, so the cast holds only when that class is asked for.
 */
package app.changejob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import feedback.viewmodels.PerformanceSurveyResponsesViewModel

class ViewModelFactory(
        private val type: PerformanceSurveyResponsesViewModel.ResponseType
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PerformanceSurveyResponsesViewModel(type) as T
}
