/*
 * Receives the full ratings list to display.
 */
package app.ratings

import com.welmelio.guudjob.android.models.GenericRating

interface RatingsView {
    fun showRatings(ratings: List<GenericRating>)
}
