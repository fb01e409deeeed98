/*
 * Builds a SurveyAnswersViewModel for the given profile id. Because the cast is unchecked, callers
 * must request that type.
 */
package app.survey2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SurveyAnswersViewModel(profileId) as T

}
