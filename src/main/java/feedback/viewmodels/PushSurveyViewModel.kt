/*
 * Loads the available push surveys at construction and exposes them together with a load state.
 * loadSurveys sets InProgress and calls the use case with this object as callback. onSuccess or
 * onError then closes the state, and state blocks overlapping loads.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.PerformanceSurveyUseCase
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback

class PushSurveyViewModel : ViewModel(), GetAvailablePushSurveysCallback {

    val state =
        MutableLiveData<PushSurveyState>().apply { value = PushSurveyState.Idle }
    val surveys = MutableLiveData<ArrayList<PushSurvey>>().apply { value = arrayListOf() }
    private val service by lazy { PerformanceSurveyUseCase() }

    fun loadSurveys() {
        if (state.value == PushSurveyState.InProgress) return
        state.value = PushSurveyState.InProgress
        service.loadAvailablePushSurveys(this)
    }

    init {
        loadSurveys()
    }

    enum class PushSurveyState {
        Idle,
        InProgress,
        Success,
        Error,
    }


    override fun onSuccess(pushSurveys: List<PushSurvey>) {
        state.value = PushSurveyState.Success
        // Results are added to the existing list rather than replacing it, so each later
        // successful load adds to what is already held.
        surveys.value?.addAll(pushSurveys)
        // re-emit the same list so observers are notified
        surveys.value = surveys.value
    }

    override fun onError() {
        state.value = PushSurveyState.Error
    }
}
