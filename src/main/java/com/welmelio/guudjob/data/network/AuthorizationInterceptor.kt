/*
 * Attaches a bearer token to each request and, on an unsuccessful response, reads its JSON error
 * body for token errors. Recognised token errors update the stored token through
 * AuthorizationTokenUtils and cause the request to be resent once with the fresh token; other
 * failures go back to the caller as received.
 */
package com.welmelio.guudjob.data.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class AuthorizationInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer ${AuthorizationTokenUtils.getEncodedToken2()}")
                .build()
        var response = chain.proceed(request)
        if (!response.isSuccessful) {
            var issueResolved = false
            // peekBody reads the whole body without consuming it, so the original response stays
            // usable if it is returned.
            val responseBodyString = response.peekBody(Long.MAX_VALUE)?.string()
            if (responseBodyString != null) {
                try {
                    val errorBody = JSONObject(responseBodyString)
                    if (errorBody.has("errors")) {
                        // Token errors update the stored token so the request can be retried once
                        when (errorBody.getString("errors")) {
                            "USER_TOKEN_EXPIRED" -> {
                                AuthorizationTokenUtils.refreshUserToken2()
                                issueResolved = true
                            }
                            "APP_TOKEN_EXPIRED" -> {
                                AuthorizationTokenUtils.invalidateToken2()
                                issueResolved = true
                            }
                            "MISSING_USER_TOKEN" -> {
                                AuthorizationTokenUtils.refreshUserToken2()
                                issueResolved = true
                            }
                            "INVALID_USER_TOKEN" -> {
                                AuthorizationTokenUtils.refreshUserToken2()
                                issueResolved = true
                            }
                            else -> {
                                // Ignore!
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A body that is not JSON still invalidates the token, but issueResolved stays
                    // false, so no retry is made.
                    AuthorizationTokenUtils.invalidateToken2()
                }
            }
            if (issueResolved) {
                // Rebuilt from the unmodified chain request, with the token read again after the
                // update above.
                val request2 = chain.request().newBuilder()
                        .header("Authorization", "Bearer ${AuthorizationTokenUtils.getEncodedToken2()}")
                        .build()
                // The first response is closed before the second proceed call, since it is
                // discarded.
                response.close()
                response = chain.proceed(request2)
            }
        }
        return response
    }

}
