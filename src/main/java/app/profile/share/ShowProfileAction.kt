/*
 * Applied once the profile has loaded. It hides the progress indicator, makes the content visible
 * and then passes the profile to showProfile.
 */
package app.profile.share

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.Profile

class ShowProfileAction(private val profile: Profile) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        val shareProfileView = view as ShareProfileView
        shareProfileView.showContent()
        shareProfileView.showProfile(profile)
    }
}
