/*
 * View state that hides progress and binds the rating and configuration to the rating detail view;
 * the cast throws for any other view type.
 */
package rating.detail

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

internal class ShowRatingAction(
    private val rating: OpenRating,
    private val configuration: RatingDetailConfiguration
) : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as RatingDetailView).showRating(rating, configuration)
    }
}
