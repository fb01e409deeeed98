/*
 * Submits a profile's block answers for one survey. The repository call runs on the first read of
 * results, and its LiveData is then reused. Blocks without any answers are never sent.
 */
package app.survey2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import app.usecase.InternalSurveyRepository
import app.usecase.UiState

class SurveySubmitViewModel(

    private val profileId: String,

    private val surveyId: String,

    private val blockAnswers: List<InternalSurveyBlockAnswers>

) : ViewModel() {

    private val repository by lazy {
        InternalSurveyRepository()
    }

    val results: LiveData<UiState> by lazy {

        repository.submitInternalSurveyAnswers(

            profileId, surveyId, blockAnswers.filter {

                // any() with no predicate is true only for a non-empty answer list.
                it.answers.any()
            }
        )
    }
}
