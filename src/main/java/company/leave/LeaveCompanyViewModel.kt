/*
 * Holds the result of one leave-company request for a profile id; the request is made on the first
 * read of results, and later reads reuse that LiveData.
 */
package company.leave

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.CompanyProfileUseCase
import app.usecase.UiState

class LeaveCompanyViewModel(profileId: String) : ViewModel() {

    private val repositoryLazy by lazy { CompanyProfileUseCase() }
    private val resultsLiveData: LiveData<UiState> by lazy { repository.leaveCompany(profileId) }

    private val repository : CompanyProfileUseCase get() = repositoryLazy
    val results : LiveData<UiState> get() = resultsLiveData
}
