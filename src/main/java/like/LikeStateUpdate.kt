/*
 * Pushes the count and liked flag to the screen, then hides progress.
 */
package like

import app.presenter.ScreenView
import app.presenter.ViewState

class LikeStateUpdate(private val count: Int, private val liked: Boolean) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as LikeListener).updateLike(count, liked)
        // Hiding progress in BaseLikeFragment also re-enables the like view.
        view.setProgressVisible(false)
    }
}
