/*
 * Signs in through the app's own use case rather than raw HTTP. It waits for the use case's
 * LiveData to leave Empty, then copies the tokens into the session that later requests read.
 */
package testsupport

import app.response.LoginResponse
import app.usecase.AuthUseCase
import app.usecase.Empty
import app.usecase.SuccessResource
import app.usecase.UiState
import org.robolectric.RuntimeEnvironment
import session.SessionManager

/**
 * Logs a seeded user in through the app's e-mail login (AuthUseCase, v2 login_with_email) and
 * stores the session as the splash stores what the login screen returns
 * (SplashPresenter.onTokensReceived): access and refresh token and the GDPR flag.
 */
fun signIn(email: String, password: String): LoginResponse {
    val result = AuthUseCase().loginWithEmail(email, password)
    var state: UiState? = null
    // This observer is the only thing that sets state, and it stays registered after the function
    // returns.
    result.observeForever { state = it }
    idleMainLooperUntil { state != null && state !is Empty }
    @Suppress("UNCHECKED_CAST")
    val login = (state as? SuccessResource<LoginResponse>)?.data
            ?: throw AssertionError("login of $email failed: $state")
    val app = RuntimeEnvironment.getApplication()
    val session = SessionManager.getInstance()
    session.setAccessToken(app, login.accessToken)
    session.setRefreshToken(app, login.refreshToken)
    session.setGdprAccepted(app, login.gdprAccepted)
    // The user id is not stored here; callers that need it set it from the returned login.
    return login
}
