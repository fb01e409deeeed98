/*
 * Obtains and caches the tokens that authorize backend requests, storing them in AppPreferences.
 * An app token comes from a client-credentials grant and is reused until it is cleared.
 * getEncodedToken Base64-encodes that app token, with "::" and the session user id appended when a
 * user id exists. refreshUserToken posts the session refresh token with the app token as a Bearer
 * header, then stores or clears the user token. The companion functions build a new instance for
 * every call, so calls share state only through preferences, and the requests run synchronously on
 * the calling thread.
 */
package com.welmelio.guudjob.data.network

import android.util.Base64
import app.res2.ConstantStrings
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import preferences.AppPreferences
import session.SessionManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

@Suppress("DEPRECATION")
//TODO: Criar interface com as ações necessárias para atualizar o User e App Tokens
// Introduzir interface nos pontos onde fazemos requests.
class AuthorizationTokenUtils {

    /**
     * Resolved lazily, on first use, from the application singleton's context.
     */
    private val preferenceAdapter: AppPreferences by lazy {
        AppPreferences.getInstance(Guudjob.getInstance()
                .applicationContext)
    }

    @Throws(IOException::class)
    private fun fetchAppToken(): String? {
        val client = OkHttpClient.Builder().build()
        val body = FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", ConstantStrings.primaryText)
                .add("client_secret", ConstantStrings.secondaryText)
                .build()
        val request = Request.Builder().url(
                Guudjob.getInstance().applicationContext.getString(R.string.backend_url) + "/oauth_api/token"
        ).post(body).build()

        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        val response = client.newCall(request).execute()
        val responseBody = response.body()
        // A failed status or a missing body clears any cached app token and returns null; an
        // IOException from execute propagates to the caller instead.
        if (response.isSuccessful && responseBody != null) {
            val appTokenResponse = gson.fromJson(responseBody.string(),
                    AppTokenResponse::class.java)
            // Caching here lets later getAppAccessToken calls skip the network until
            // invalidateToken clears it.
            preferenceAdapter.setAppToken(appTokenResponse.accessToken)
            return appTokenResponse.accessToken
        } else {
            preferenceAdapter.clearAppToken()
        }
        return null
    }

    @Throws(IOException::class)
    private fun getAppAccessToken(): String? {
        val appToken = preferenceAdapter.appToken
        // A null or empty cached value triggers a fetch; any other cached value is returned as it
        // is.
        return if (appToken.isNullOrEmpty()) fetchAppToken() else appToken
    }

    @Throws(IOException::class)
    private fun getEncodedToken(): String {
        // With no app token the string starts empty, so a user "42" alone yields "::42" before
        // encoding.
        var encodingToken = getAppAccessToken() ?: ""

        val userId = SessionManager.getInstance()
                .getUserId(Guudjob.getInstance())
        if (!userId.isNullOrEmpty()) {
            // For example, app token "abc" and user "42" give "abc::42", which encodes to
            // "YWJjOjo0Mg==".
            encodingToken += "::$userId"
        }

        val encodedBytes = encodingToken.toByteArray()
        // NO_WRAP keeps the output on one line with no trailing newline, so it can go straight
        // into a header.
        var encodedText = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)
        return  encodedText
    }

    private fun invalidateToken() {
        preferenceAdapter.clearAppToken()
    }

    @Throws(IOException::class)
    private fun refreshUserToken() {
        val client = OkHttpClient.Builder().build()
        val body = FormBody.Builder()
                .add("refresh_token", SessionManager.getInstance()
                        .getRefreshToken(Guudjob.getInstance()))
                .build()
        val appToken = getAppAccessToken()
        // Without an app token no request is sent, and the user token is cleared so it is not
        // reused.
        if (appToken == null) {
            preferenceAdapter.clearUserToken()
            return
        }
        val request = Request.Builder()
                .url(Guudjob.getInstance().applicationContext
                        .getString(R.string.backend_url) + "/api/v1/refresh_user_token")
                .header("Authorization", "Bearer " +
                        Base64.encodeToString(appToken.toByteArray(), Base64.NO_WRAP))
                .post(body)
                .build()
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        val response = client.newCall(request).execute()
        val responseBody = response.body()
        // Success replaces the stored user token with the new access token; any non-success status
        // or empty body clears it.
        if (response.isSuccessful && responseBody != null) {
            val refreshUserTokenResponse = gson.fromJson(responseBody.string(),
                    UserTokenResponse::class.java)
            preferenceAdapter.setUserToken(refreshUserTokenResponse.accessToken)
        } else {
            preferenceAdapter.clearUserToken()
        }
    }

    /**
     * Filled by Gson with the underscore naming policy, so a JSON key such as access_token maps to
     * accessToken.
     */
    private data class AppTokenResponse(val accessToken: String,
                                        val expiresIn: Int,
                                        val createdAt: Int)

    private data class UserTokenResponse(val accessToken: String)

    companion object {
        @Throws(IOException::class)
        fun refreshUserToken2() {
            AuthorizationTokenUtils().refreshUserToken()
        }
        @Throws(IOException::class)
        fun getEncodedToken2(): String {
            return AuthorizationTokenUtils().getEncodedToken()
        }
        fun invalidateToken2() {
            AuthorizationTokenUtils().invalidateToken()
        }
    }
}
