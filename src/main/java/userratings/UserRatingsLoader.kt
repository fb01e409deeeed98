package userratings

import app.network.actions.RatingRequests
import app.ratings.RatingsLoadCallback
import app.ratings.RatingsPresenter

class UserRatingsLoader(private val userId: String) : RatingsPresenter() {
    override fun fetchPage(pageNumber: Int) {
        // false marks the full paged listing, as opposed to the summary call in
        // RatingsPerformedLoader, which passes true.
        RatingRequests().getUserRatings2(userId, pageNumber, false, RatingsLoadCallback(this))
    }
}
