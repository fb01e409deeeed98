/*
 * Loads performance survey responses page by page and gathers them in one list for observers.
 * loadResponses picks one of three use-case calls from the ResponseType given at construction and
 * passes itself as the callback. onSuccess appends the page and stores the pagination, whose
 * nextPage selects the following request. state reports progress and also blocks a second request
 * while one is running.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.PerformanceSurveyUseCase
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

class PerformanceSurveyResponsesViewModel(
    private val type: ResponseType
) : ViewModel(), GetPerformanceSurveyResponsesCallback {

    val state =
        MutableLiveData<PerformanceLoadState>().apply { value = PerformanceLoadState.Idle }
    val surveyId = MutableLiveData<String>()
    private val service by lazy { PerformanceSurveyUseCase() }
    val responses = MutableLiveData<ArrayList<PerformanceSurveyItemResponse>>().apply { value = arrayListOf() }
    val pagination = MutableLiveData<Pagination>()
    private val selectedResponse = MutableLiveData<PerformanceSurveyItemResponse>()

    fun loadResponses() {
        // Calls made while a request is running are ignored. After Success or Error another call
        // is allowed, which loads the next page or retries.
        if (state.value == PerformanceLoadState.InProgress) return
        state.value = PerformanceLoadState.InProgress
        // With no pagination yet the first page is 1. After a response whose nextPage is 3, the
        // next call asks for page 3.
        val page: Int = this.pagination.value?.nextPage ?: 1
        when (type) {
            ResponseType.Sent -> {
                service.loadPerformanceSurveyResponsesByPeriod(page, surveyId.value, this)
            }
            ResponseType.Received -> {
                service.loadPerformanceSurveyResponsesForManager(page, surveyId.value, this)
            }
            ResponseType.AsManager -> {
                service.loadPerformanceSurveyResponsesByUser(page, surveyId.value, this)
            }
        }
    }

    init {
        this.surveyId.value = null
        loadResponses()
    }

    enum class PerformanceLoadState {
        Idle,
        InProgress,
        Success,
        Error,
    }

    enum class ResponseType {
        Sent,
        Received,
        AsManager
    }

    override fun onSuccess(responsesPaginated: PerformanceSurveyResponsesPaginated) {
        state.value = PerformanceLoadState.Success
        // Appends instead of replacing, so pages pile up in the same list in the order they
        // arrive.
        responses.value?.addAll(responsesPaginated.responses)
        // re-emit the same list so observers are notified
        responses.value = responses.value
        // Stored after the list update and used by the next loadResponses call to choose its page.
        pagination.value = responsesPaginated.pagination
    }

    override fun onError() {
        state.value = PerformanceLoadState.Error
    }
}
