package com.welmelio.guudjob.data.network

import androidx.lifecycle.MutableLiveData
import app.common.AppIds
import app.mapping.LoginMapper
import app.response.LoginResponse
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionResponseSerializer
import com.welmelio.guudjob.data.network.models.LoginWithEmail
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.WrongPasswordException
import network.NetworkCallback
import network.ResponseMapper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import serialization.GsonAdapters
import session.SessionManager
import testsupport.Backend
import java.time.Duration

/**
 * The v2 token flow against the back-end stand-in: the Application from the manifest, the OkHttp
 * client and Retrofit service built as ApiDataSource builds them (AuthorizationInterceptor, which
 * takes its tokens from AuthorizationTokenUtils, AppPreferences and SessionManager), and the
 * login mapped through NetworkCallback / ResponseMapper as ApiDataSource.loginWithEmail maps it.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizationFlowTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val session = SessionManager.getInstance()
    private val client = OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor()).build()
    private val api = Retrofit.Builder()
            .baseUrl(app.getString(R.string.api_url))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .registerTypeAdapterFactory(GsonAdapters.create())
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(BlockQuestionResponse::class.java, BlockQuestionResponseSerializer())
                    .create()))
            .client(client)
            .build().create(API::class.java)

    private fun logIn(email: String, password: String): UiState {
        val result = MutableLiveData<UiState>()
        val call = api.login(LoginWithEmail(email, password, AppIds.instance.getAppId(), 1))
        // On a device Retrofit hands the response to the callback on the main thread; this test
        // runs on Robolectric's main thread, so it hands it over itself.
        NetworkCallback(result, ResponseMapper(LoginResponseMapperFunction(LoginMapper())))
                .onResponse(call, call.execute())
        return result.value!!
    }

    /** Logs Ana in and stores her session as SplashPresenter.onTokensReceived and onLoginSuccess do. */
    private fun logInAna(): LoginResponse {
        @Suppress("UNCHECKED_CAST")
        val login = (logIn(ANA, ANA_PASSWORD) as SuccessResource<LoginResponse>).data
        session.setAccessToken(app, login.accessToken)
        session.setRefreshToken(app, login.refreshToken)
        session.setUserId(app, login.userId)
        backend.requests(2) // the app token and the login
        backend.server.clearRequests()
        return login
    }

    /** GET users/me (the start chain's current-user call) through the app's client: status, user id. */
    private fun currentUser(): Pair<Int, String> =
        client.newCall(Request.Builder().url(app.getString(R.string.backend_url) + "/api/v3/users/me").build())
                .execute().use { response ->
                    val body = JSONObject(response.body()!!.string())
                    response.code() to (body.optJSONObject("user")?.getString("id") ?: body.getString("errors"))
                }

    private fun assertRequests(vararg expected: String) =
            assertEquals(expected.toList(), backend.requests(expected.size))

    @Test
    fun withoutAnAppTokenTheClientGetsOneByClientCredentialsFirstAndKeepsIt() {
        logIn(ANA, ANA_PASSWORD)
        logIn(ANA, ANA_PASSWORD)

        assertRequests("POST /oauth_api/token -> 200", "POST /api/v3/login_with_email -> 200",
                "POST /api/v3/login_with_email -> 200")
        assertFalse(AppPreferences.from(app).appToken.isNullOrEmpty())
    }

    @Test
    fun theBearerHeaderNamesTheStoredUser() {
        backend.server.setAppTokenTtl(Duration.ofMinutes(5))
        logInAna()
        assertEquals(200 to "u1", currentUser())

        // The expired app token is dropped and a new one fetched; the new one is bound to no
        // session, so the stand-in finds the user only through the header's "::u1".
        backend.server.advanceClock(Duration.ofMinutes(6))
        assertEquals(200 to "u1", currentUser())
        assertRequests("GET /api/v3/users/me -> 200", "GET /api/v3/users/me -> 401",
                "POST /oauth_api/token -> 200", "GET /api/v3/users/me -> 200")
    }

    @Test
    fun anExpiredUserTokenIsRefreshedOnceAndTheRequestRetriedOnce() {
        backend.server.setUserTokenTtl(Duration.ofMinutes(10))
        val login = logInAna()

        backend.server.advanceClock(Duration.ofMinutes(11))

        assertEquals(200 to "u1", currentUser())
        assertRequests("GET /api/v3/users/me -> 401", "POST /api/v1/refresh_user_token -> 200",
                "GET /api/v3/users/me -> 200")
        assertTrue(session.isLoggedIn(app))
        assertNotEquals(login.accessToken, session.getAccessToken(app))
    }

    @Test
    fun withoutASessionTheCallFailsAsUnauthenticatedAfterOneRefreshAndOneRetry() {
        assertEquals(401 to "MISSING_USER_TOKEN", currentUser())

        assertRequests("POST /oauth_api/token -> 200", "GET /api/v3/users/me -> 401",
                "POST /api/v1/refresh_user_token -> 401", "GET /api/v3/users/me -> 401")
        assertFalse(session.isLoggedIn(app))
    }

    @Test
    fun aWrongPasswordOrAnUnknownEmailIsRefusedWithoutARetry() {
        val wrongPassword = logIn(ANA, "not-her-password")
        val noAccount = logIn("nobody@acme-iberia.example", ANA_PASSWORD)

        assertTrue((wrongPassword as Failure).exception is WrongPasswordException)
        assertTrue((noAccount as Failure).exception is NoAccountForThatEmailException)
        assertRequests("POST /oauth_api/token -> 200", "POST /api/v3/login_with_email -> 401",
                "POST /api/v3/login_with_email -> 404")
        assertFalse(session.isLoggedIn(app))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
