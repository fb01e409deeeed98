/*
 * Turns ProfileRequests profile-detail callbacks into calls on ProfilePresenter. It holds the
 * presenter only weakly, so every callback does nothing once the presenter has been collected.
 * Most callbacks pass straight through to a presenter method.
 */
package profile.detail.view

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

import app.network.actions.ProfileRequests

import java.lang.ref.WeakReference

class PresenterCallback(presenter: ProfilePresenter) : ProfileRequests.ProfileDetailCallback {

    /**
     * The weak reference keeps an outstanding request from keeping the presenter alive.
     */
    private val presenterRef: WeakReference<ProfilePresenter> = WeakReference(presenter)

    override fun onNetworkFailure2() {
        presenterRef.get()?.onNetworkFailure()
    }

    override fun onUnknownFailure2(e: Exception?) {
        presenterRef.get()?.onLoading()
    }

    override fun onProfileLoaded(
        profile: Profile?,
        configuration: ProfileDetailConfiguration?
    ) {
        // Only the profile goes on to the presenter, and the configuration is dropped.
        presenterRef.get()?.onProfileLoaded(profile)
    }

    override fun onAuthenticationFailure() {
        presenterRef.get()?.closeOnFailure()
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    override fun onNeedToConfirmMail(
        profileId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        presenterRef.get()?.onNeedToConfirmMail(profileId, email, accessToken, refreshToken)
    }

    override fun onUserBanned() {
        presenterRef.get()?.onUserBanned()
    }

    override fun onUserBlocked() {
        presenterRef.get()?.onUserBlocked()
    }

    override fun onUserNoLongerExists() {
        presenterRef.get()?.onUserNoLongerExists()
    }
}
