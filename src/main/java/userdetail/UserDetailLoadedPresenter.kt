/*
 * A view state for a loaded user: applying it casts the screen to UserDetailContentView, hides
 * progress, passes the user and configuration, then shows the content.
 */
package userdetail

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserDetailLoadedPresenter(private val user: User, private val configuration: UserDetailConfiguration) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)

        val contentView = view as UserDetailContentView
        contentView.setProgressVisible(false)
        contentView.showUser(user, configuration)
        contentView.showContent()
    }
}
