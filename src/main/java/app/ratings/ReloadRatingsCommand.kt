/*
 * Ratings state with more pages: reaching the list end starts the next page load.
 */
package app.ratings

import com.welmelio.guudjob.android.models.GenericRating

class ReloadRatingsCommand(ratings: List<GenericRating>) : RatingsBaseCommand(ratings) {

    override fun apply(presenter: RatingsPresenter) {
        presenter.loadNextPage()
    }

}
