/*
 * State that asks a DeleteProfileView to show its delete confirmation.
 */
package profile2

import app.presenter.ScreenView
import app.presenter.ViewState

class ShowDeleteDialogAction : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)

        (view as DeleteProfileView).showConfirmation()
    }

}
