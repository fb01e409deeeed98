/*
 * Holds the available-locales LiveData, taken once from UserStatusRepository at construction, so
 * every getResult call returns that same stream.
 */
package statemodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.actions.UserStatusRepository
import app.usecase.UiState

class ResultViewModel : ViewModel() {

    private val repository = UserStatusRepository()
    private var resultLiveData: LiveData<UiState> = repository.getAvailableLocales()

    fun getResult():LiveData<UiState>{
        return resultLiveData
    }
}
