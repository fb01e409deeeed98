package app.profile.share

import app.callbacks.PresenterCallback
import app.network.actions.ProfileRequests.ProfileDetailCallback
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ShareProfileLoadCallback(presenter: ShareProfilePresenter) :
    PresenterCallback(presenter),
    ProfileDetailCallback {

    override fun onProfileLoaded(
        profile: Profile,
        configuration: ProfileDetailConfiguration?
    ) {
        (presenter.get() as? ShareProfilePresenter)?.updateProfile(profile)
    }
}
