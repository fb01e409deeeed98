/*
 * Applied after the delete succeeds; it tells the DeleteUserView to report success.
 */
package ui.user.delete

import app.presenter.ScreenView
import app.presenter.ViewState

internal class DeleteSuccessState : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as DeleteUserView).showSuccess()
    }
}
