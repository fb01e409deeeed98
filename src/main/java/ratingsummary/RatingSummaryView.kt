/*
 * The screen contract for showing a rating page and toggling progress.
 */
package ratingsummary

import com.welmelio.guudjob.android.models.GenericRating

interface RatingSummaryView {
	fun showRatings(ratings: List<GenericRating>, remaining: Int)
	fun setProgressVisible(visible: Boolean)
}
