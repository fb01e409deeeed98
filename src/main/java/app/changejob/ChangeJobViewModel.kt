/*
 * Holds the job-change request for one profile: the state LiveData is fetched from
 * CompanyProfileUseCase once, on first read, and reused after that.
 */
package app.changejob

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.CompanyProfileUseCase
import app.usecase.UiState

class ChangeJobViewModel(profileId: String, newJobId: String) : ViewModel() {

    private val repository: CompanyProfileUseCase by lazy { CompanyProfileUseCase() }

    val state: LiveData<UiState> by lazy {
        repository.getJobProfile(profileId, newJobId)
    }
}
