/*
 * Forwards login and password-reset requests to the data source unchanged, and each method returns
 * the data source's LiveData<UiState>, which the caller observes for the outcome.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

/**
 * The default argument builds a new ApiDataSource for each instance; passing another
 * RemoteDataSource replaces it.
 */
class AuthUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun requestPasswordReset(email: String): LiveData<UiState> {
        return dataSource.requestPasswordReset(email)
    }

    fun loginWithToken(token: String): LiveData<UiState> {
        return dataSource.loginWithToken(token)
    }

    fun loginWithEmail(email: String, password: String): LiveData<UiState> {
        return dataSource.loginWithEmail(email, password)
    }

    fun loginWithFacebook(email: String, facebookId: String): LiveData<UiState> {
        return dataSource.loginWithFacebook(email, facebookId)
    }

    fun loginWithGoogle(email: String, googleId: String): LiveData<UiState> {
        return dataSource.loginWithGoogle(email, googleId)
    }

}
