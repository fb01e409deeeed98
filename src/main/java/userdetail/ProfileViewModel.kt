/*
 * Holds the state for one profile id, which is requested from CompanyProfileUseCase once, when the
 * view model is constructed.
 */
package userdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.usecase.CompanyProfileUseCase
import app.usecase.UiState

class ProfileViewModel(private val profileId: String) : ViewModel() {

    private val repository by lazy { CompanyProfileUseCase() }

    val profileState: LiveData<UiState> = repository.getProfileInfo(profileId)
}
