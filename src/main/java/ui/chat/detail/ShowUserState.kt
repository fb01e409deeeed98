/*
 * User-loaded state: it hides progress and passes the user to the view, which must implement
 * ChatDetailView or the cast throws.
 */
package ui.chat.detail

import app.presenter.ScreenView
import app.presenter.ViewState

import com.welmelio.guudjob.android.models.User

internal class ShowUserState(private val user: User) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as ChatDetailView).showUser(user)
    }
}
