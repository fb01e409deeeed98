/*
 * Fetches the requested page of the user's acknowledgements with 9999 as the limit, and reports
 * through RatingsLoadCallback.
 */
package acknowledgement.received

import app.ratings.RatingsLoadCallback
import app.ratings.RatingsPresenter
import app.network.actions.RatingRequests

class AcknowledgementsReceivedPresenter(private val userId: String) : RatingsPresenter() {

    override fun fetchPage(page: Int) {
        RatingRequests().getUserAcknowledgements2(userId, page, 9999, RatingsLoadCallback(this))
    }

}
