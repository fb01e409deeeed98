/*
 * User account repository. Every method forwards its arguments to one RemoteDataSource call and
 * returns that call's LiveData of UiState, and none of them validates or transforms anything
 * itself.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class UserRepository(private val dataSource: RemoteDataSource = ApiDataSource()) {

    fun loadCurrentUser(): LiveData<UiState> = dataSource.getCurrentUser()

    fun acceptTerms(): LiveData<UiState> = dataSource.acceptTermsAndConditions()

    /**
     * Nothing checks the email or password here; the values reach createAccount exactly as given.
     */
    fun signUp(name: String, surname: String, email: String, password: String): LiveData<UiState> = dataSource.createAccount(name, surname, email, password)

    fun signUpWithFacebook(name: String, surname: String?, email: String, facebookId: String, token: String?): LiveData<UiState> = dataSource.registerUser(name, surname, email, facebookId, token)

    fun signUpWithGoogle(name: String, surname: String?, email: String, googleId: String, token: String?): LiveData<UiState> = dataSource.updateProfile(name, surname, email, googleId, token)

    fun loadUser(profileId: String): LiveData<UiState> = dataSource.getUserId(profileId)
}
