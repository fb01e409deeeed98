/*
 * Tracks one profile's performance survey flow: the survey and period the UI selects, the answer
 * blocks it collects, and the LiveData of each server call. The survey list and user data are
 * requested once, at construction. Draft, result, detail and submit requests start only when their
 * methods run. Each run replaces the LiveData its getter returns, so observers must call the
 * getter again afterwards. The selection setters must be called first, because those methods
 * dereference survey and surveyPeriod with !!.
 */
package app.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.PerformanceSurveyUseCase
import app.usecase.UiState
import app.usecase.UserRepository
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveyResponseViewModel(private val profileId: String, private val fallbackPeriodId : String?) : ViewModel() {
    private val surveyRepository by lazy { PerformanceSurveyUseCase() }
    private val periodRepository by lazy { UserRepository() }

    private var surveyPeriod : SurveyPeriod? = null
    private var survey : Survey? = null

    /**
     * Reading surveyRepository here creates the lazy use case during construction.
     */
    private val configuration: LiveData<UiState> = surveyRepository.getPerformanceSurveys(profileId)
    private var surveyResult : LiveData<UiState>? = null
    private var responseResult : LiveData<UiState>? = null
    private var draftResult : LiveData<UiState>? = null
    private var responseDetail: LiveData<UiState>? = null

    /**
     * Handed out as the live set itself, so changes made by callers show in every later
     * getResponses call.
     */
    private val responses : MutableSet<PerformanceSurveyBlockAnswers> = mutableSetOf()
    private val periods: LiveData<UiState> = periodRepository.loadUser(profileId)

    fun saveDraft() {
        // Throws NullPointerException unless survey, surveyPeriod and the period's
        // surveyResponseDraftId are all set.
        draftResult = surveyRepository.getPerformanceSurveyDraftAnswers(
            profileId,
            survey!!.id,
            surveyPeriod!!.surveyResponseDraftId!!,
            surveyPeriod!!.id)
    }

    fun loadSurveyResult() {
        // Needs survey to be set; fetches the periods for that survey and profile.
        surveyResult = surveyRepository.getPerformanceSurveyPeriods(profileId, survey!!.id)
    }

    fun loadResponse(surveyResponseId: String) {
        responseDetail = surveyRepository.getPerformanceSurveyResponse(surveyResponseId)
    }

    fun getResponses() : MutableSet<PerformanceSurveyBlockAnswers> {
        return responses
    }

    fun getConfiguration() : LiveData<UiState> {
        return configuration
    }

    fun getSurveyResult() : LiveData<UiState>? {
        return surveyResult
    }

    fun getResponseResult() : LiveData<UiState>? {
        return responseResult
    }

    fun getDraftResult() : LiveData<UiState>? {
        return draftResult
    }

    fun getSurveyPeriod() : SurveyPeriod? {
        return surveyPeriod
    }

    fun getSurvey() : Survey? {
        return survey
    }

    fun getResponseDetail(): LiveData<UiState>? {
        return responseDetail
    }

    fun getPeriods(): LiveData<UiState> {
        return periods
    }

    fun setSurveyPeriod(surveyPeriod: SurveyPeriod?) {
        this.surveyPeriod = surveyPeriod
    }

    fun setSurvey(survey: Survey?) {
        this.survey = survey
    }

    // Falls back to the period id given at construction when no period is selected
    fun submitResponse(responses: PerformanceSurveyBlockAnswers) {
        // Throws NullPointerException when survey is null, or when both surveyPeriod and
        // fallbackPeriodId are null.
        responseResult = surveyRepository.submitSurveyBlock(responses.blockId, profileId, survey!!.id, (surveyPeriod?.id ?: fallbackPeriodId)!!, responses.answers)
    }
}
