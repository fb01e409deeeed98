/*
 * ViewModel that starts one AuthUseCase request at a time, either by token or by e-mail, and
 * exposes the LiveData of the latest request as result.
 */
package app.viewmodel.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.AuthUseCase
import app.usecase.UiState

/**
 * Looks up the app user behind an Azure SSO sign-in (v2 sso/login_with_saml), by the Azure access
 * token or by the account's e-mail. result is null until one of the two searches starts, then
 * holds its login state.
 */
class CreateRatingViewModel(
    private val authUseCase: AuthUseCase = AuthUseCase()
) : ViewModel() {

    var result: LiveData<UiState>? = null
        private set

    fun searchByToken(token: String) {
        // Each search replaces result with a new LiveData. An observer of the earlier one hears
        // nothing of this search and must observe result again.
        result = authUseCase.loginWithToken(token)
    }

    /**
     * AuthUseCase's requestPasswordReset is the e-mail form of the SSO login (v1
     * sso/login_with_saml with the Azure client id).
     */
    fun searchByEmail(email: String) {
        result = authUseCase.requestPasswordReset(email)
    }
}
