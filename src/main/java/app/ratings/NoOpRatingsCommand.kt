/*
 * Ratings state with no further page, so reaching the list end does nothing.
 */
package app.ratings

import com.welmelio.guudjob.android.models.GenericRating

class NoOpRatingsCommand(ratings: List<GenericRating>) : RatingsBaseCommand(ratings) {

    override fun apply(presenter: RatingsPresenter) {
        // do nothing
    }

}
