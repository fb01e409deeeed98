/*
 * Loads the user's acknowledgement summary through getUserAcknowledgements2 with page 1 and limit
 * 3, and hands results to RatingSummaryBridge; start() runs during construction.
 */
package acknowledgement.performed

import app.network.actions.RatingRequests
import ratingsummary.RatingSummaryBridge
import ratingsummary.RatingSummaryPresenter

class AcknowledgementsPerformedPresenter(private val userId: String) : RatingSummaryPresenter() {

    private val apiClient by lazy { RatingRequests() }

    init {
        start()
    }

    override fun loadData() {
        apiClient.getUserAcknowledgements2(userId, 1, 3, RatingSummaryBridge(this))
    }

}
