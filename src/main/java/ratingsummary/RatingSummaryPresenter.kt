/*
 * A base presenter for rating summaries. start sets LoadingState and then calls the subclass's
 * loadData. showRatings replaces that state with a RatingsBinder holding the page.
 */
package ratingsummary

import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.GenericRating
import ratingsperformed.RatingsBinder

abstract class RatingSummaryPresenter : BasePresenter() {
	abstract fun loadData()

	protected fun start() {
		state = LoadingState()
		loadData()
	}

	fun showRatings(ratings: List<GenericRating>, remaining: Int) {
		state=RatingsBinder(ratings,remaining)
	}
}
