/*
 * State that tells a DeleteProfileView the profile was deleted.
 */
package profile2

import app.presenter.ScreenView
import app.presenter.ViewState

class ShowProfileDeletedAction : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)

        (view as DeleteProfileView).notifyDeleted()
    }

}
