/*
 * Repository for survey blocks and follow-up questions. Each method forwards to the matching
 * RemoteDataSource call and returns its LiveData of UiState.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class SurveyRepository(private val dataSource: RemoteDataSource = ApiDataSource()) {

    fun loadAdditionalQuestion(questionId: String, optionId: String): LiveData<UiState> = dataSource.getAdditionalQuestion(questionId, optionId)

    fun loadSurveyBlock(surveyId: String, blockId: String): LiveData<UiState> = dataSource.getSurveyBlock(surveyId, blockId)

    fun loadSurveyBlockV1(surveyId: String, blockId: String): LiveData<UiState> = dataSource.getSurveyBlockV1(surveyId, blockId)

    /**
     * period is nullable and passed through as is, so what a missing period means is decided by
     * the data source.
     */
    fun loadPerformanceSurveyBlock(
        surveyId: String,
        blockId: String,
        profileId: String,
        period: String?
    ): LiveData<UiState> {
        return dataSource.getPerformanceSurveyBlock(surveyId, blockId, profileId, period)
    }
}
