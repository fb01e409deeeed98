/*
 * View state carrying a routing outcome that, once applied, hands it to the view's showResult.
 */
package app.routing

import app.presenter.ScreenView
import app.presenter.ViewState

class ShowResultAction(
        private val success: Boolean,
        private val message: String?) : ViewState() {
    /**
     * The plain cast throws if the view does not implement RouterView.
     */
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as RouterView).showResult(success, message)
    }

}
