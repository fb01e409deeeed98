/*
 * Callback that receives the rating whose row the user tapped.
 */
package app.ui.timeline

import com.welmelio.guudjob.android.models.Rating

interface RatingClickListener {
    fun onRatingSelected(rating: Rating)
}
