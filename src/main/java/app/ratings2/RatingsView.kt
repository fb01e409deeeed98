/*
 * Lets RatingsRenderer hand the loaded ratings to a screen.
 */
package app.ratings2

import com.welmelio.guudjob.android.models.GenericRating

interface RatingsView {

    fun showRatings(ratings: List<GenericRating>)

}
