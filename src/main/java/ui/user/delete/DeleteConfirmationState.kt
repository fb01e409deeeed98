/*
 * Initial delete state: applying it asks the DeleteUserView to show the confirmation.
 */
package ui.user.delete

import app.presenter.ScreenView
import app.presenter.ViewState

internal class DeleteConfirmationState : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as DeleteUserView).showConfirmation()
    }
}
