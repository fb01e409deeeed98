/*
 * A view state that shows the progress indicator on a UserDetailContentView when applied.
 */
package userdetail

import app.presenter.ScreenView
import app.presenter.ViewState

class UserDetailLoadingPresenter : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as UserDetailContentView).setProgressVisible(true)
    }
}
