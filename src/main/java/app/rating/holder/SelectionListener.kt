/*
 * Callback that rating rows call with their bound rating when the row is tapped.
 */
package app.rating.holder

import com.welmelio.guudjob.android.models.GenericRating

interface SelectionListener {
    fun onRatingSelected(rating: GenericRating)
}
