/*
 * Passes all five constructor arguments unchanged to a new SurveyResultsViewModel, returned for
 * any requested modelClass. An invalid surveyType or a missing sessionId surfaces only later, when
 * that ViewModel's requests run.
 */
package app.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveyResultsViewModelFactory(private val profileId: String, private val surveyId: String, private val blockAnswers: List<PerformanceSurveyBlockAnswers>, private val surveyType: String, private val sessionId: String?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyResultsViewModel(profileId, surveyId, blockAnswers, surveyType, sessionId) as T
    }
}
