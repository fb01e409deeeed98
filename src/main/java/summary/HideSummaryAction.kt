/*
 * Loading state that also hides the search summary text.
 */
package summary

import app.presenter.LoadingState
import app.presenter.ScreenView

class HideSummaryAction : LoadingState() {

    override fun apply(view: ScreenView) {
        super.apply(view)

        (view as SearchSummaryView).setSummaryVisible(false)
    }

}
