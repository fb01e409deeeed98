/*
 * Wraps Facebook login, token refresh and the Graph "me" request behind LiveData results, each a
 * Pair of value and exception, where null with null means no result (cancelled login, no token or
 * no fragment). fetchSocialProfile reuses the current token when it holds both permissions,
 * otherwise logs in through the fragment and then requests the profile. getToken refreshes the
 * current token and falls back to one login when permissions are missing. dispatchTokenResult is
 * the shared branching step for both paths. The host must call setFragment before a login can
 * start and forward activity results to onActivityResult so the login outcome is delivered.
 */
package com.welmelio.guudjob.android.utils.facebook

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.switchMap
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.android.models.FacebookToken
import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity
import com.welmelio.guudjob.android.restV1.mapper.FacebookProfileMapper
import java.lang.ref.WeakReference

class FacebookManager {
    /**
     * Posted when a token still lacks one of the required permissions after the fallback login.
     */
    class MissingPermissionsException : Exception()

    private fun <T> onMissingPermissions(): LiveData<Pair<T?, Exception?>> {
        return failedResult(MissingPermissionsException())
    }

    /**
     * Both entries are requested together at login, and every token check uses containsAll, so a
     * token granting only public_profile counts as lacking permissions.
     */
    private val permissions = listOf("public_profile", "email")
    private val loginManager by lazy { LoginManager.getInstance() }
    private val callbackManager by lazy { CallbackManager.Factory.create() }
    private val gson by lazy {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    /**
     * Held weakly so this manager does not keep a destroyed fragment alive; login treats an empty
     * reference like a cancel.
     */
    private var fragmentRef: WeakReference<Fragment?> = WeakReference(null)

    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun clearFragment() {
        fragmentRef = WeakReference(null)
    }

    fun fetchSocialProfile(): LiveData<Pair<SocialProfile?, Exception?>> {
        val current = AccessToken.getCurrentAccessToken()
        if (current != null && current.permissions.containsAll(permissions)) {
            return performMeRequest(current)
        }
        // The lambda runs only after login posts a value and the returned LiveData is observed.
        return switchMap(login()) {
            dispatchTokenResult(
                it,
                onSuccess = ::performMeRequest,
                onNoPermissions = ::onMissingPermissions
            )
        }
    }

    private fun performMeRequest(accessToken: AccessToken): LiveData<Pair<SocialProfile?, Exception?>> {
        val result = MutableLiveData<Pair<SocialProfile?, Exception?>>()
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
            try {
                if (response != null) {
                    val error = response.error
                    if (error != null) {
                        // Returns early so an errored response is never handed to the parser.
                        result.postValue(null to error.exception)
                        return@newMeRequest
                    }
                }

                // Any exception from parsing or mapping is caught below and posted as the error
                // half of the pair.
                val apiProfile = gson.fromJson(jsonObject.toString(), FacebookProfileEntity::class.java)
                val data = parseProfile(apiProfile)
                result.postValue(data to null)
            } catch (e: Exception) {
                result.postValue(null to e)
            }
        }

        val parameters = Bundle()
        // The gson policy maps snake_case JSON keys such as first_name to camelCase fields such as
        // firstName.
        parameters.putString("fields", "email,first_name,last_name")
        request.parameters = parameters
        request.executeAsync()

        return result
    }

    fun getToken(): LiveData<Pair<FacebookToken?, Exception?>> {
        val current = AccessToken.getCurrentAccessToken()
        if (current == null) {
            // With no current token, posts null to null without refreshing or logging in.
            return failedResult(null)
        }
        return switchMap(refreshAccessToken()) {
            processToken(it)
        }
    }

    private fun refreshAccessToken(): LiveData<Pair<AccessToken?, Exception?>> {
        val liveData = MutableLiveData<Pair<AccessToken?, Exception?>>()
        AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
            override fun OnTokenRefreshFailed(exception: FacebookException?) {
                liveData.postValue(null to exception)
            }

            override fun OnTokenRefreshed(accessToken: AccessToken?) {
                liveData.postValue(accessToken to null)
            }
        })
        return liveData
    }

    /**
     * A refreshed token missing a permission triggers one login; if the new token still lacks it,
     * the result is MissingPermissionsException.
     */
    private fun processToken(token: Pair<AccessToken?, Exception?>): LiveData<Pair<FacebookToken?, Exception?>> {
        return dispatchTokenResult(
            token,
            onSuccess = ::onProcessTokenSuccess,
            onNoPermissions = {
                switchMap(login()) {
                    dispatchTokenResult(
                        it,
                        onSuccess = ::onProcessTokenSuccess,
                        onNoPermissions = ::onMissingPermissions
                    )
                }
            }
        )
    }

    // Error first, then a missing token, then the permission check decides which branch runs.
    private fun <T> dispatchTokenResult(
        token: Pair<AccessToken?, Exception?>,
        onSuccess: (AccessToken) -> LiveData<Pair<T?, Exception?>>,
        onNoPermissions: () -> LiveData<Pair<T?, Exception?>>
    ): LiveData<Pair<T?, Exception?>> {
        token.second?.let { return failedResult(it) }

        // A cancelled or fragment-less login arrives as null to null and ends here as a failed
        // result with no exception.
        val loginResult = token.first ?: return failedResult(null)

        if (!loginResult.permissions.containsAll(permissions)) {
            return onNoPermissions()
        }

        return onSuccess(loginResult)
    }

    private fun onProcessTokenSuccess(accessToken: AccessToken): LiveData<Pair<FacebookToken?, Exception?>> {
        return successResult(FacebookToken(accessToken.userId, accessToken.token, accessToken.expires))
    }

    private fun login(): LiveData<Pair<AccessToken?, Exception?>> {
        val liveData = MutableLiveData<Pair<AccessToken?, Exception?>>()
        val fragment = fragmentRef.get()
        // Posting null to null here looks the same to callers as a cancelled login.
        if (fragment == null) {
            liveData.postValue(null to null)
            return liveData
        }
        // Each terminal callback unregisters itself, so the next login registers a fresh callback
        // on the same callbackManager.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException) {
                liveData.postValue(null to error)
                loginManager.unregisterCallback(callbackManager)
            }

            override fun onSuccess(result: LoginResult) {
                liveData.postValue(result.accessToken to null)
                loginManager.unregisterCallback(callbackManager)
            }

            override fun onCancel() {
                liveData.postValue(null to null)
                loginManager.unregisterCallback(callbackManager)
            }
        })
        // The outcome reaches the callback above only through callbackManager.onActivityResult.
        loginManager.logInWithReadPermissions(fragment, permissions)
        return liveData
    }

    private fun parseProfile(entity: FacebookProfileEntity): SocialProfile {
        return FacebookProfileMapper().transform(entity)
    }

    fun logOut() {
        loginManager.logOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Returns true when the callback manager consumed the result, letting the host skip its
        // own handling.
        return callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * postValue sets the value on the main thread later, so observers see it after the current
     * main-thread task; a new LiveData per call keeps each result separate.
     */
    private fun <T> failedResult(e: Exception?): LiveData<Pair<T?, Exception?>> {
        val liveData = MutableLiveData<Pair<T?, Exception?>>()
        liveData.postValue(null to e)
        return liveData
    }

    private fun <T> successResult(value: T): LiveData<Pair<T?, Exception?>> {
        val liveData = MutableLiveData<Pair<T?, Exception?>>()
        liveData.postValue(value to null)
        return liveData
    }

}
