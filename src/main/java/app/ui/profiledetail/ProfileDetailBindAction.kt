/*
 * Carries a loaded profile and its configuration into a screen view. After the base state is
 * applied, it casts the view to ProfileDetailView, hands over both values and hides the progress
 * indicator.
 */
package app.ui.profiledetail

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ProfileDetailBindAction(
    private val profile: Profile,
    private val configuration: ProfileDetailConfiguration
) : ViewState() {
    
    override fun apply(view: ScreenView) {
        super.apply(view)
        with(view as ProfileDetailView) {
            showProfile(profile)
            showConfiguration(configuration)
        }
        view.setProgressVisible(false)
    }
}
