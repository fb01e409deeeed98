/*
 * View state that hides the progress indicator and hands the stored configuration to the screen,
 * which must be a HomeView or the cast throws.
 */
package home

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.HomeConfiguration

class HomeConfigAction(private val configuration: HomeConfiguration) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)

        view.setProgressVisible(false)
        (view as HomeView).showConfiguration(configuration)
    }
}
