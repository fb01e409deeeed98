/*
 * Builds a SurveyResponseViewModel from the profile id and the optional fallback period id, for
 * any modelClass requested.
 */
package app.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyResponseViewModelFactory(private val profileId: String, private val fallbackPeriodId: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyResponseViewModel(profileId, fallbackPeriodId) as T
    }
}
