/*
 * Receives the result of the profile detail request and passes the profile to the presenter,
 * ignoring the configuration. If presenter.get() yields null or a different type, the result is
 * dropped.
 */
package app.profile.share

import app.presenter.BasePresenter
import app.network.actions.ProfileRequests.ProfileDetailCallback
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ShareProfileLoadCallback(presenter: ShareProfilePresenter) :
    BasePresenter(presenter),
    ProfileDetailCallback {

    override fun onProfileLoaded(
        profile: Profile,
        configuration: ProfileDetailConfiguration?
    ) {
        (presenter.get() as? ShareProfilePresenter)?.updateProfile(profile)
    }
}
