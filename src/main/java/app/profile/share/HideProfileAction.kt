/*
 * Runs the inherited loading-state behaviour, then hides the share-profile content on the view.
 */
package app.profile.share

import app.presenter.LoadingState
import app.presenter.ScreenView

class HideProfileAction : LoadingState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as ShareProfileView).hideContent()
    }
}
