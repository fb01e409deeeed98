/*
 * Submits one survey's answers when result is first read and exposes the repository's LiveData for
 * them. As a ViewModel it outlives configuration changes, so a recreated screen that reads result
 * gets the same LiveData and sends nothing again.
 */
package app.survey2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import app.usecase.InternalSurveyRepository
import app.usecase.UiState

/**
 * Sends the answers of a survey that follows an acknowledgement (or a regular rating, when
 * isInternalRecognitionSurvey is false) for one profile.
 */
class SurveyViewModel(

    private val profileId: String,

    private val surveyId: String,

    private val internalRecognitionId: String,

    private val responses: List<BlockQuestionResponse>,

    private val isInternalRecognitionSurvey: Boolean

) : ViewModel() {

    /**
     * Created on first use, which is the first read of result.
     */
    private val repository by lazy {
        InternalSurveyRepository()
    }

    /**
     * The request only starts when result is first read, and runs once for each view model.
     */
    val result: LiveData<UiState> by lazy {
        repository.submitSurveyAnswers(profileId, surveyId, internalRecognitionId, responses, isInternalRecognitionSurvey)
    }
}
