/*
 * Holds the LiveData that AccountConfigUseCase returns, fetched once in the property initializer.
 * The screen observes state, and because the view model outlives rotations the request is not
 * repeated.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.AccountConfigUseCase
import app.usecase.UiState

/**
 * The settings screen's account configuration (v2 users/me/account_configuration), requested once
 * when the view model is created and kept across configuration changes.
 */
class SettingsViewModel : ViewModel() {

    val state: LiveData<UiState> = AccountConfigUseCase().getAccountConfiguration()
}
