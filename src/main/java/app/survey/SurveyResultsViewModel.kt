/*
 * Sends a finished survey's answer blocks for one profile and survey. The first getResults call
 * picks the request by surveyType and caches its LiveData. filterResults starts a fresh request on
 * each call.
 */
package app.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.PerformanceSurveyUseCase
import app.usecase.UiState
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveyResultsViewModel(private val profileId: String, private val surveyId: String, private val blockAnswers: List<PerformanceSurveyBlockAnswers>, private val surveyType: String, private val sessionId: String?) : ViewModel() {
    private val repository by lazy {
        PerformanceSurveyUseCase()
    }

    // Only blocks that contain at least one answer are sent
    @get:JvmName("resultsValue") private val results : LiveData<UiState> by lazy {
        // Evaluated on first access, not at construction. An unknown surveyType therefore throws
        // only when getResults is first called, and "performance" also needs a non-null sessionId.
        when (surveyType) {
            "performance" -> {
                getRepository().saveSurveyAnswers(profileId, surveyId, sessionId!!, blockAnswers.filter { it.answers.any() })
            }
            "training" -> {
                getRepository().submitPerformanceSurveyBlock(profileId, surveyId, blockAnswers.filter { it.answers.any() })
            }
            else -> {
                throw RuntimeException("Invalid survey type")
            }
        }
    }

    @JvmName("repositoryOf") private fun getRepository(): PerformanceSurveyUseCase {
        return repository
    }

    fun getResults() : LiveData<UiState> {
        return results
    }

    fun filterResults() : LiveData<UiState> {
        // Uses the same filter as results: blocks with answers [] and [x] send only the second.
        // This path requires sessionId whatever the surveyType.
        val filteredAnswers = blockAnswers.filter {
            it.answers.any()
        }

        return getRepository().submitPerformanceSurveyAnswers(profileId, surveyId, sessionId!!, filteredAnswers)
    }
}
