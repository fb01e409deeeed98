/*
 * State that turns off the progress indicator and shows the summary unless the index is 0.
 */
package summary

import app.presenter.ScreenView
import app.presenter.ViewState

class SetSummaryVisibilityAction(private val index: Int) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)

        view.setProgressVisible(false)

        view as SearchSummaryView

        // Only 0 hides the summary; for example, an index of 3 shows it.
        if (index == 0) {
            view.setSummaryVisible(false)
        } else {
            view.setSummaryVisible(true)
        }
    }

}
