/*
 * Thin repository over a RemoteDataSource for internal surveys, reports and acknowledgements. Each
 * method passes its arguments unchanged to one data source call and returns that call's LiveData
 * of UiState, so callers observe the result rather than receive it directly.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

/**
 * When no data source is given, each repository instance builds its own ApiDataSource, and any
 * other RemoteDataSource can be passed in instead.
 */
class InternalSurveyRepository(private val dataSource: RemoteDataSource = ApiDataSource()) {

    fun submitReport(name: String, profileIds: List<String>, reasonId: String, comment: String, anonymous: Boolean): LiveData<UiState> = dataSource.createSuggestion(name, profileIds, reasonId, comment, anonymous)

    fun submitSurveyAnswers(profileId: String, surveyId: String, internalRecognitionId: String, answers: List<BlockQuestionResponse>, save: Boolean): LiveData<UiState> = dataSource.saveSurveyBlockDraft(profileId, surveyId, internalRecognitionId, answers, save)

    fun submitInternalSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<InternalSurveyBlockAnswers>): LiveData<UiState> = dataSource.submitInternalSurvey(profileId, surveyId, blockAnswers)

    fun submitAcknowledgement(acknowledgementId: String, name: String, reasonId: String, comment: String): LiveData<UiState> = dataSource.getSurveyBlockWithPeriod(acknowledgementId, name, reasonId, comment)

    fun loadInternalSurveys(profileId: String): LiveData<UiState> = dataSource.getInternalSurveys(profileId)
}
