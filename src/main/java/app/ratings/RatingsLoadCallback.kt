/*
 * Forwards each loaded page and its reported page number to the presenter, if that presenter is
 * still available and is a RatingsPresenter; the over-limit callback is reported as an unknown
 * failure.
 */
package app.ratings

import app.presenter.BasePresenter
import app.network.actions.RatingRequests
import com.welmelio.guudjob.android.models.GenericRating

class RatingsLoadCallback(presenter: RatingsPresenter) : BasePresenter(presenter),
    RatingRequests.RatingsPageCallback {
    override fun onRatingsPage(ratings: List<GenericRating>, pageNumber: Int) {
        val presenter = presenter.get() as? RatingsPresenter
        presenter?.applyRatings(ratings, pageNumber)
    }

    override fun onMaxNumberOfRatingsExceeded2() {
        // this cannot happen
        onUnknownFailure2(Exception("this cannot happen"))
    }
}
