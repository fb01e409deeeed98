/*
 * A summary presenter that starts as soon as it is constructed and loads the user's profile
 * acknowledgements through a RatingSummaryBridge.
 */
package app.rating.received

import app.network.actions.RatingRequests
import ratingsummary.RatingSummaryBridge
import ratingsummary.RatingSummaryPresenter

class ReceivedAcknowledgementsRequest(
  private val userId: String
) : RatingSummaryPresenter() {
  init {
    start()
  }

  override fun loadData() {
    RatingRequests().getProfileAcknowledgements2(userId, 1, 3, RatingSummaryBridge(this))
  }
}
