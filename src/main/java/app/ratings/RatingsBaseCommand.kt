/*
 * Screen state that shows its ratings list and hides progress when it is applied to a view;
 * subclasses add what scrolling to the end triggers.
 */
package app.ratings

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.GenericRating

abstract class RatingsBaseCommand(private val ratings: List<GenericRating>) : ViewState(),
    RatingsCommand {

    override fun apply(view: ScreenView) {
        super.apply(view)

        view as RatingsView
        view.showRatings(ratings)
        view.setProgressVisible(false)
    }

}
