/*
 * Forwards performance-survey calls to the data source: reading surveys, periods, drafts and
 * responses, saving and submitting answers by block or by whole survey, and paging through
 * employees to evaluate and through survey responses. LiveData methods return the data source's
 * result directly, while the load methods hand over a callback and return Unit. The class holds no
 * state of its own.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback

class PerformanceSurveyUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    /**
     * Sends answers as PerformanceSurveyBlockAnswers for one survey period; submitSurveyBlock, by
     * contrast, takes BlockQuestionResponse items for a single block.
     */
    fun saveSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        return dataSource.saveSurveyAnswers(profileId, surveyId, surveyPeriodId, blockAnswers)
    }

    fun submitSurveyBlock(blockId: String, profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState> {
        return dataSource.submitSurveyBlock(blockId, profileId, surveyId, surveyPeriodId, blockAnswers)
    }

    /**
     * Only the block id and its answers are sent, with no profile, survey or period id.
     */
    fun submitBlockAnswers(blockId: String, blockAnswers: List<BlockQuestionResponse>): LiveData<UiState> {
        return dataSource.submitBlockAnswers(blockId, blockAnswers)
    }

    /**
     * Takes no period id, unlike saveSurveyAnswers and submitPerformanceSurveyAnswers.
     */
    fun submitPerformanceSurveyBlock(profileId: String, surveyId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        return dataSource.submitPerformanceSurveyBlock(profileId, surveyId, blockAnswers)
    }

    fun getPerformanceSurveyResponse(surveyResponseId: String): LiveData<UiState> {
        return dataSource.getPerformanceSurveyResponse(surveyResponseId)
    }

    /**
     * Calls the data source's getAvailablePushSurveys, whose name differs from this method's;
     * results go to callback.
     */
    fun loadAvailablePushSurveys(callback: GetAvailablePushSurveysCallback) {
        dataSource.getAvailablePushSurveys(callback)
    }

    fun getPerformanceSurveys(profileId: String): LiveData<UiState> {
        return dataSource.getPerformanceSurveys(profileId)
    }

    fun getPerformanceSurveyDraftAnswers(profileId: String, surveyId: String, surveyResponseDraftId: String, periodId: String): LiveData<UiState> {
        return dataSource.getPerformanceSurveyDraftAnswers(profileId, surveyId, surveyResponseDraftId, periodId)
    }

    /**
     * Arguments pass by position: performanceSurveyId and userId fill the interface's profileId
     * and sectionId parameters. cycleId may be null.
     */
    fun loadEmployeesToEvaluate(performanceSurveyId: String, userId: String, cycleId: String?, page: Int, callback: GetEmployeesToEvaluateCallback) {
        dataSource.loadEmployeesToEvaluate(performanceSurveyId, userId, cycleId, page, callback)
    }

    /**
     * periodId may be null and is forwarded unchanged; the three response loaders share this shape
     * and callback type and differ only in the data-source method they call.
     */
    fun loadPerformanceSurveyResponsesForManager(page: Int, periodId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        dataSource.loadPerformanceSurveyResponsesForManager(page, periodId, callback)
    }

    fun loadPerformanceSurveyResponsesByUser(page: Int, periodId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        dataSource.loadPerformanceSurveyResponsesByUser(page, periodId, callback)
    }

    fun loadPerformanceSurveyResponsesByPeriod(page: Int, periodId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        dataSource.loadPerformanceSurveyResponsesByPeriod(page, periodId, callback)
    }

    fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<UiState> {
        return dataSource.getPerformanceSurveyPeriods(profileId, surveyId)
    }

    /**
     * Delegates to submitPerformanceSurveyResponses, a differently named data-source method that
     * takes the same four arguments.
     */
    fun submitPerformanceSurveyAnswers(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<PerformanceSurveyBlockAnswers>): LiveData<UiState> {
        return dataSource.submitPerformanceSurveyResponses(profileId, surveyId, surveyPeriodId, blockAnswers)
    }

}
