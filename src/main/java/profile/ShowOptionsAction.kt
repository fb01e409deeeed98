/*
 * View state that delivers a loaded option list to the screen, which must implement ProfileView.
 */
package profile

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.ProfileOption

class ShowOptionsAction(private val options: List<ProfileOption>) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)

        (view as ProfileView).showOptions(options)
    }
}
