/*
 * Supplies SurveySubmitViewModel with the profile id, survey id and block answers it needs. create
 * ignores modelClass and always returns that view model.
 */
package app.survey2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

class SurveyViewModelFactory2(

    private val profileId: String,

    private val surveyId: String,

    private val blockAnswers: List<InternalSurveyBlockAnswers>

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return SurveySubmitViewModel(profileId, surveyId, blockAnswers) as T
    }
}
