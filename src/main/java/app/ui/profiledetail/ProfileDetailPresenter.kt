/*
 * Loads one profile by id. start sets a loading state and sends the request with a
 * ProfileDetailLoadCallback, which calls onProfileReady on success. onProfileReady keeps both
 * values and sets a ProfileDetailBindAction as the new state, which then fills the view.
 */
package app.ui.profiledetail

import app.network.actions.ProfileRequests
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ProfileDetailPresenter(private val profileId: String) : BasePresenter() {
    private var profile: Profile? = null
    private var configuration: ProfileDetailConfiguration? = null

    private fun loadProfile() {
        setState(LoadingState())
        ProfileRequests().getProfileById2(profileId, ProfileDetailLoadCallback(this))
    }

    fun start() {
        loadProfile()
    }
    
    fun onProfileReady(profile: Profile, configuration: ProfileDetailConfiguration) {
        this.profile = profile
        this.configuration = configuration
        setState(ProfileDetailBindAction(profile, configuration))
    }
}
