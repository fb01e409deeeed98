/*
 * Loads trainings page by page into one growing list. loadNextPage sets the status to InProgress
 * and asks the use case for the next page, passing this view model as the callback. onSuccess
 * appends the page, republishes the list and stores the pagination that decides the following
 * page. onError only records the failure and leaves the list and pagination unchanged.
 */
package app.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.TrainingUseCase
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

class TrainingListViewModel(private val pageSize: Int) : ViewModel(), GetTrainingsCallback {

    enum class LoadStatus {
        Idle, InProgress, Success, Error
    }

    private val statusLiveData: MutableLiveData<LoadStatus> = MutableLiveData<LoadStatus>().also {
        it.value = LoadStatus.Idle
    }

    private val repository by lazy { TrainingUseCase() }
    private val trainingsLiveData: MutableLiveData<ArrayList<Training>> = MutableLiveData<ArrayList<Training>>().also {
        it.value = ArrayList()
    }
    private val paginationLiveData: MutableLiveData<Pagination> = MutableLiveData()

    fun getPagination(): MutableLiveData<Pagination> {
        return paginationLiveData
    }

    fun getStatus(): MutableLiveData<LoadStatus> {
        return statusLiveData
    }

    fun getTrainings(): MutableLiveData<ArrayList<Training>> {
        return trainingsLiveData
    }

    fun loadNextPage() {
        // Calls made while a page is in flight are ignored, so the same page is not requested
        // twice.
        if (statusLiveData.value == LoadStatus.InProgress) return
        statusLiveData.value = LoadStatus.InProgress
        // Before any response the pagination is empty, so the first request asks for page 1. Later
        // requests use the nextPage reported by the last response.
        val nextPage = paginationLiveData.value?.nextPage ?: 1
        repository.loadTrainings(nextPage, pageSize, this)
    }

    override fun onError() {
        statusLiveData.value = LoadStatus.Error
    }

    override fun onSuccess(trainingsPaginated: TrainingsPaginated) {
        statusLiveData.value = LoadStatus.Success
        trainingsLiveData.value?.addAll(trainingsPaginated.trainings)
        // The list is changed in place, so assigning the same instance again is what notifies
        // observers.
        trainingsLiveData.value = trainingsLiveData.value
        paginationLiveData.value = trainingsPaginated.pagination
    }

}
