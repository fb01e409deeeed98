/*
 * Starts sign-up through the user repository and keeps the last returned LiveData so observers can
 * reattach to it later.
 */
package registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.usecase.UiState
import app.usecase.UserRepository

class RegistrationViewModel : ViewModel() {

    private val repository: UserRepository by lazy { UserRepository() }

    /**
     * Stays null until register is first called.
     */
    private var _result: LiveData<UiState>? = null
    val result: LiveData<UiState>? get() = _result

    /**
     * Only name, surname, email and password are sent on; the GDPR flag is not passed on.
     */
    fun register(data: RegistrationData): LiveData<UiState> =
        repository.signUp(data.name, data.surname, data.email, data.password).also {
            _result = it
        }
}
