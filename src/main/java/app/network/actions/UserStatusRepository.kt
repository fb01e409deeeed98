/*
 * Exposes user status calls. Available locales come from the injected RemoteDataSource as
 * LiveData, while the onboarding check goes straight to RestServices. That check wraps the
 * caller's UserStatusCallback in ShouldShowGlovoCallback, which forwards every failure unchanged
 * and, on success, reduces the profile entity to its id.
 */
package app.network.actions

import androidx.lifecycle.LiveData
import app.usecase.RemoteDataSource
import app.usecase.UiState
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.interfaces.IShouldShowGlovoScreenInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.ApiDataSource

class UserStatusRepository(
    private val dataSource: RemoteDataSource = ApiDataSource()
) {

    fun getAvailableLocales(): LiveData<UiState> {
        return dataSource.getAvailableLocales()
    }

    fun checkShouldShowGlovoScreen(callback: UserStatusCallback) {
        RestServices.getInstance().shouldShowGlovoScreen(ShouldShowGlovoCallback(callback))
    }

    /**
     * Mirrors the REST callback, except that onSuccess receives only the profile id instead of the
     * entity.
     */
    interface UserStatusCallback {
        fun onSuccess(shouldShowGlovoOnboarding: Boolean, userId: String?)

        fun onAuthenticationFailure()
        fun onUserBanned()
        fun onUserBlocked()
        fun onUserNoLongerExists()
        fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onUnknownFailure(exception: Exception?)
    }

    private class ShouldShowGlovoCallback(
        private val callback: UserStatusCallback
    ) : IShouldShowGlovoScreenInterface {
        override fun onSuccess(shouldShowGlovoOnboarding: Boolean, profile: ProfileEntity?) {
            // A null profile gives a null id. Otherwise a new ProfileMapper is built on each call
            // to map the entity and read its id.
            val profileId = profile?.let { ProfileMapper().transformProfile(it) }?.id
            callback.onSuccess(shouldShowGlovoOnboarding, profileId)
        }

        override fun onAuthenticationFailure() {
            callback.onAuthenticationFailure()
        }

        override fun onUserBanned() {
            callback.onUserBanned()
        }

        override fun onUserBlocked() {
            callback.onUserBlocked()
        }

        override fun onUserNoLongerExists() {
            callback.onUserNoLongerExists()
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
        }

        override fun onForbiddenFailure() {
            callback.onForbiddenFailure()
        }

        override fun onNetworkFailure() {
            callback.onNetworkFailure()
        }

        override fun onUnknownFailure(exception: Exception?) {
            callback.onUnknownFailure(exception)
        }
    }

}
