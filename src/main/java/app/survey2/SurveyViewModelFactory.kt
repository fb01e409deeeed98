/*
 * Needed because SurveyViewModel takes five constructor arguments that the default factory cannot
 * supply. ViewModelProvider caches the created model per owner, so these arguments only count the
 * first time it is built.
 */
package app.survey2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.android.models.BlockQuestionResponse

/**
 * Builds SurveyViewModel whatever class is requested; asking it for any other class fails when
 * the result is used.
 */
class SurveyViewModelFactory(

    private val profileId: String,

    private val surveyId: String,

    private val internalRecognitionId: String,

    private val responses: List<BlockQuestionResponse>,

    private val isInternalRecognitionSurvey: Boolean

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The cast is never checked at runtime here.
        @Suppress("UNCHECKED_CAST")
        return SurveyViewModel(profileId, surveyId, internalRecognitionId, responses, isInternalRecognitionSurvey) as T
    }
}
