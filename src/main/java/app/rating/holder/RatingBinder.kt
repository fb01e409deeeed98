package app.rating.holder

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

/**
 * This interface allows rating data to be bound to a view including things like user, date
 */
interface RatingBinder {
    /**
     * Writes the rating's own fields to the views; setRating and setUser only store state.
     */
    fun bind(rating: GenericRating)
    fun setRating(rating: GenericRating?)
    fun bindUser(user: User)
    fun setListener(listener: SelectionListener?)
    fun setUser(user: User?)
}
