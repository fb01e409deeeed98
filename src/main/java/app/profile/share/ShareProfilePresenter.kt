/*
 * Holds the profile for the share screen. Construction sets the hidden loading state and starts
 * the share-info request. The request's callback stores the profile and switches to the show
 * state, and getShareLink returns null until that has happened.
 */
package app.profile.share

import app.network.actions.ProfileRequests
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.Profile

class ShareProfilePresenter(
    private val profileId: String
) : BasePresenter() {

    private var profile: Profile? = null

    init {
        setState(HideProfileAction())
        ProfileRequests().getShareProfileInfo2(profileId, ShareProfileLoadCallback(this))
    }

    fun getShareLink(): String? {
        return profile?.link
    }

    fun updateProfile(profile: Profile) {
        this.profile = profile
        setState(ShowProfileAction(profile))
    }
}
