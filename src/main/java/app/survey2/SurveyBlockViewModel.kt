/*
 * Loads one survey block once, at construction, and on request loads the extra question tied to a
 * chosen option.
 */
package app.survey2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.SurveyRepository
import app.usecase.UiState
import com.welmelio.guudjob.android.models.SurveyBlock

class SurveyBlockViewModel(
        surveyId: String,
        blockId: String,
        extraId: String?,
        extraValue: String?,
        preview: Boolean) : ViewModel() {

    /**
     * This must stay declared above blockLiveData, because that initializer reads this delegate,
     * which would not yet exist otherwise.
     */
    private val repository by lazy { SurveyRepository() }

    // Chosen once at creation: both extras select the performance block, otherwise preview or v1
    val blockLiveData: LiveData<UiState> = when {
            extraValue != null && extraId != null -> repository.loadPerformanceSurveyBlock(
                    surveyId = surveyId,
                    blockId = blockId,
                    profileId = extraId,
                    period = extraValue)
            preview -> repository.loadSurveyBlock(surveyId, blockId)
            else -> repository.loadSurveyBlockV1(surveyId, blockId)
        }

    /**
     * Each call replaces answerLiveData, so observers must subscribe to the new instance; it stays
     * null until the first call.
     */
    fun selectOption(questionId: String, optionId: String) {
        answerLiveData = repository.loadAdditionalQuestion(questionId, optionId)
    }

    var answerLiveData: LiveData<UiState>? = null
        private set

    var surveyBlock: SurveyBlock? = null

}
