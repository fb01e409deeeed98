/*
 * A view state that hides progress and passes the ratings to the view. The view must implement
 * RatingsView, or the cast throws.
 */
package app.ratings2

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.GenericRating

class RatingsRenderer(
    private val ratings: List<GenericRating>
) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as RatingsView).showRatings(ratings)
    }
}
