/*
 * Keeps survey-response state across configuration changes: the loaded survey, a set of submitted
 * block answers, and the LiveData handles that PerformanceSurveyUseCase returns for loading a
 * response and submitting a block. Each call replaces the previous handle, so observers must
 * subscribe again after calling.
 */
package ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.PerformanceSurveyUseCase
import app.usecase.UiState
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveyResponseViewModel : ViewModel() {
    private val repository by lazy { PerformanceSurveyUseCase() }

    var survey: Survey? = null

    val submittedResponses = mutableSetOf<PerformanceSurveyBlockAnswers>()

    var surveyResult : LiveData<UiState>? = null
        private set
    var submitResult: LiveData<UiState>? = null
        private set

    fun submitAnswers(responses: PerformanceSurveyBlockAnswers) {
        submitResult = repository.submitBlockAnswers(responses.blockId, responses.answers)
    }

    fun loadSurveyResponse(surveyResponseId: String) {
        surveyResult = repository.getPerformanceSurveyResponse(surveyResponseId)
    }
}
