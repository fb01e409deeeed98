/*
 * A view state that, when applied to a RatingSummaryView, shows the ratings at the given position
 * and hides the progress indicator. Any other view fails the cast.
 */
package ratingsperformed

import app.presenter.ScreenView
import app.presenter.ViewState
import ratingsummary.RatingSummaryView
import com.welmelio.guudjob.android.models.GenericRating

class RatingsBinder(private val ratings: List<GenericRating>, private val position: Int) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        val ratingView = view as RatingSummaryView
        ratingView.showRatings(ratings, position)
        ratingView.setProgressVisible(false)
    }
}
