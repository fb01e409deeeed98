/*
 * Carries one result list; applying it stops the progress indicator and passes the list to a
 * SearchResultsView.
 */
package globalsearch

import app.presenter.ScreenView
import app.presenter.ViewState

class ResultsState<T>(results: List<T>) : ViewState() {

    private val items: List<T>

    init {
        this.items = results
    }

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as SearchResultsView<T>).showResults(items)
    }
}
