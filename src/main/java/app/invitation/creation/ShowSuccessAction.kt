/*
 * A view state that hides progress and opens the success screen with the code from the send; it
 * casts the view to CreateInvitationView.
 */
package app.invitation.creation

import app.presenter.ScreenView
import app.presenter.ViewState

class ShowSuccessAction(private val successCode: Int) : ViewState() {
  override fun apply(view: ScreenView) {
    super.apply(view)

    view.setProgressVisible(false)
    (view as CreateInvitationView).showSuccess(successCode);
  }
}
