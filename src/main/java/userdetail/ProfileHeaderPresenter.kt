/*
 * A view state that, when applied, hides progress and shows the header for a possibly null profile
 * id.
 */
package userdetail

import app.presenter.ScreenView
import app.presenter.ViewState

class ProfileHeaderPresenter(private val profileId: String?) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        val contentView = view as UserDetailContentView
        contentView.setProgressVisible(false)
        contentView.showProfileHeader(profileId)
    }
}
