package com.welmelio.guudjob.data.network

import androidx.lifecycle.LiveData
import app.usecase.AuthUseCase
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.AppPreferences
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import java.time.Duration

/**
 * The v2 token flow against the back-end stand-in, through the app's own ApiDataSource (whose
 * AuthorizationInterceptor takes its tokens from AuthorizationTokenUtils, AppPreferences and
 * SessionManager) and AuthUseCase: the e-mail login, and the account configuration that the home
 * screen loads as the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizationFlowTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val session = SessionManager.getInstance()

    private fun await(result: LiveData<UiState>): UiState {
        var state: UiState? = null
        result.observeForever { state = it }
        // Empty is the state before any answer, so the wait ends only on a real result.
        idleMainLooperUntil { state != null && state !is Empty }
        return state!!
    }

    /** Logs Ana in and stores her session as the splash does. */
    private fun signInAna() {
        session.setUserId(app, signIn(ANA, ANA_PASSWORD).userId)
        backend.requests(2) // the app token and the login
        // Clearing after the two requests are consumed leaves the record empty for the calls under
        // test.
        backend.server.clearRequests()
    }

    private fun accountConfiguration() = await(ApiDataSource().getAccountConfiguration())

    private fun assertRequests(vararg expected: String) =
            assertEquals(expected.toList(), backend.requests(expected.size))

    @Test
    fun withoutAnAppTokenTheClientGetsOneByClientCredentialsFirstAndKeepsIt() {
        // Two logins in a row, yet the list below holds a single token request, so the second
        // login reuses the stored app token.
        await(AuthUseCase().loginWithEmail(ANA, ANA_PASSWORD))
        await(AuthUseCase().loginWithEmail(ANA, ANA_PASSWORD))

        assertRequests("POST /oauth_api/token -> 200", "POST /api/v3/login_with_email -> 200",
                "POST /api/v3/login_with_email -> 200")
        assertFalse(AppPreferences.from(app).appToken.isNullOrEmpty())
    }

    @Test
    fun theBearerHeaderNamesTheStoredUser() {
        // A 5-minute app token lifetime; advancing the clock 6 minutes below puts the token 1
        // minute past expiry.
        backend.server.setAppTokenTtl(Duration.ofMinutes(5))
        signInAna()
        assertTrue(accountConfiguration() is SuccessResource<*>)

        // The expired app token is dropped and a new one fetched; the new one is bound to no
        // session, so the stand-in finds the user only through the header's "::u1".
        backend.server.advanceClock(Duration.ofMinutes(6))
        assertTrue(accountConfiguration() is SuccessResource<*>)
        // First call 200; after the advance a 401, one token request, and the retry answered 200.
        assertRequests("GET $CONFIGURATION -> 200", "GET $CONFIGURATION -> 401",
                "POST /oauth_api/token -> 200", "GET $CONFIGURATION -> 200")
    }

    @Test
    fun anExpiredUserTokenIsRefreshedOnceAndTheRequestRetriedOnce() {
        // The user token lives 10 minutes; advancing 11 expires it by 1.
        backend.server.setUserTokenTtl(Duration.ofMinutes(10))
        signInAna()
        // Kept so the test can show that the refresh replaced the access token.
        val accessToken = session.getAccessToken(app)

        backend.server.advanceClock(Duration.ofMinutes(11))

        assertTrue(accountConfiguration() is SuccessResource<*>)
        // Exactly one refresh and one retry: three requests and no more.
        assertRequests("GET $CONFIGURATION -> 401", "POST /api/v1/refresh_user_token -> 200",
                "GET $CONFIGURATION -> 200")
        assertTrue(session.isLoggedIn(app))
        assertNotEquals(accessToken, session.getAccessToken(app))
    }

    @Test
    fun withoutASessionTheCallFailsAsUnauthenticatedAfterOneRefreshAndOneRetry() {
        // With no session at all, the client fetches an app token and is refused. Its single
        // refresh is refused too, and after one more retry the call ends in Failure.
        assertTrue(accountConfiguration() is Failure)

        assertRequests("POST /oauth_api/token -> 200", "GET $CONFIGURATION -> 401",
                "POST /api/v1/refresh_user_token -> 401", "GET $CONFIGURATION -> 401")
        // After the failed refresh, the session counts as logged out.
        assertFalse(session.isLoggedIn(app))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val CONFIGURATION = "/api/v1/users/me/account_configuration"
    }
}
