/*
 * Pages ratings: loadNextPage marks loading and calls the subclass's fetchPage, applyRatings
 * appends the results and picks the next state, and onScrolledToEnd runs that state.
 */
package app.ratings

import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.GenericRating

abstract class RatingsPresenter : BasePresenter() {

    /**
     * Starts at 1, then follows what the callback reports.
     */
    private var pageNumber = 1
    private var ratings: List<GenericRating> = emptyList()

    fun loadNextPage() {
        state = LoadingState()
        fetchPage(pageNumber)
    }

    fun reload() {
        loadNextPage()
    }

    /**
     * Appends rather than replaces, and keeps the next page number that the callback reports for
     * the following loadNextPage.
     */
    fun applyRatings(newRatings: List<GenericRating>, currentPageNumber: Int) {
        pageNumber = currentPageNumber

        ratings = ratings + newRatings

        // For example, a reported 3 gives ReloadRatingsCommand, so the next end scroll fetches
        // page 3; a reported 0 gives NoOpRatingsCommand and paging stops.
        state = if (pageNumber > 0) {
            ReloadRatingsCommand(ratings)
        } else {
            NoOpRatingsCommand(ratings)
        }
    }

    fun onScrolledToEnd() {
        val state = state
        // Only states that implement RatingsCommand react; any other state ignores the scroll.
        if (state is RatingsCommand) {
            state.apply(this)
        }
    }

    protected abstract fun fetchPage(pageNumber: Int)
}
