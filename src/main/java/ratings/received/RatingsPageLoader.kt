/*
 * Sets up a rating summary presenter that asks for page 1 of a profile's regular ratings and calls
 * start() from init.
 */
package ratings.received

import app.network.actions.RatingRequests
import ratingsummary.RatingSummaryBridge
import ratingsummary.RatingSummaryPresenter

class RatingsPageLoader internal constructor(private val profileId: String) : RatingSummaryPresenter() {
    override fun loadData() {
        RatingRequests().getProfileRegularRatings2(profileId, 1, true, RatingSummaryBridge(this))
    }

    /**
     * Runs after profileId is assigned, so loadData can use it.
     */
    init {
        start()
    }
}
