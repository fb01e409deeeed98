/*
 * Calls start() at construction and requests page 1 of a profile's internal ratings, passing
 * results back through RatingSummaryBridge.
 */
package app.ratings3

import app.network.actions.RatingRequests
import ratingsummary.RatingSummaryBridge
import ratingsummary.RatingSummaryPresenter

class ReceivedRatingsLoader(private val profileId: String) : RatingSummaryPresenter() {

    init {
        start()
    }

    override fun loadData() {
        RatingRequests().getProfileInternalRatings2(profileId, 1,true, RatingSummaryBridge(this))
    }
}
