/*
 * A view state that hides progress and shows the loaded user; the cast assumes the view implements
 * CreateInvitationView.
 */
package app.invitation.creation

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.User

class ShowUserAction(private val user: User) : ViewState() {
  override fun apply(view: ScreenView) {
    super.apply(view);

    view.setProgressVisible(false)
    (view as CreateInvitationView).showUser(user)
  }
}
