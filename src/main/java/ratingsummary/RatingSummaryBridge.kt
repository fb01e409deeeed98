/*
 * Takes rating pages from RatingRequests and forwards each one to the RatingSummaryPresenter, if
 * presenter.get() returns one. Exceeding the maximum number of ratings is ignored.
 */
package ratingsummary

import app.presenter.BasePresenter
import app.network.actions.RatingRequests
import com.welmelio.guudjob.android.models.GenericRating

internal class RatingSummaryBridge(presenter: RatingSummaryPresenter) : BasePresenter(presenter), RatingRequests.RatingsPageCallback {

    override fun onMaxNumberOfRatingsExceeded2() {
    }

    override fun onRatingsPage(ratings: List<GenericRating>, remaining: Int) {
        (presenter.get() as? RatingSummaryPresenter)?.showRatings(ratings, remaining)
    }
}
