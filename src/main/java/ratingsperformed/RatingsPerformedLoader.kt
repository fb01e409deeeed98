/*
 * Presenter for the sent-ratings summary. It starts loading when it is built and requests the
 * user's ratings through RatingSummaryBridge, which reports the answer back to this presenter.
 */
package ratingsperformed

import app.network.actions.RatingRequests
import ratingsummary.RatingSummaryBridge
import ratingsummary.RatingSummaryPresenter

class RatingsPerformedLoader
constructor(private val userId: String) : RatingSummaryPresenter() {

    init {
        // Loading starts as soon as the presenter is built, so no separate call is needed.
        start()
    }

    override fun loadData() {
        // Fetches only page 1, which is enough for a summary; true marks the summary request.
        RatingRequests().getUserRatings2(userId, 1, true, RatingSummaryBridge(this))
    }
}
