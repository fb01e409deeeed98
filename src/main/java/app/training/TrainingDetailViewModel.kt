/*
 * Holds one training's state. Loading starts as soon as the view model is built, and refresh
 * replaces the mutable holder with a new mark-as-viewed request.
 */
package app.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.TrainingUseCase
import app.usecase.UiState

class TrainingDetailViewModel(private val trainingId: String) : ViewModel() {

    private val repository by lazy { TrainingUseCase() }
    private val trainingLiveData: LiveData<UiState> = repository.getTraining(trainingId)
    private var mutableTrainingLiveData: MutableLiveData<UiState>? = null

    fun getTraining(): LiveData<UiState> {
        return trainingLiveData
    }

    /**
     * Returns null until refresh has been called. Each refresh swaps in a new LiveData, so
     * observers of the old one stop receiving updates.
     */
    fun getMutableTraining(): MutableLiveData<UiState>? {
        return mutableTrainingLiveData
    }

    fun refresh() {
        mutableTrainingLiveData = repository.markTrainingAsViewed(trainingId)
    }

}
