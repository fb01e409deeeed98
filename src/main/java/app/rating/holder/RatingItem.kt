/*
 * Base for rating list items. createItems turns ratings into items one for one and in order,
 * choosing the subclass and view type by each rating's runtime type.
 */
package app.rating.holder

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User

abstract class RatingItem {
    abstract val viewType: Int

    companion object {
        /**
         * Branches are tried in order, so a rating matching several types takes the first match.
         * Open and standard ratings need a user and throw NullPointerException when getUser
         * returns null, while acknowledgements accept null. Any other type throws
         * RuntimeException.
         */
        private fun createItem(user: User?, rating: GenericRating) =
            when (rating) {
                is OpenRating -> OpenRatingItem(user!!, rating)
                is Acknowledgement -> AcknowledgementItem(user, rating as InternalRating)
                is GroupAcknowledgement -> AcknowledgementItem(user, rating as InternalRating)
                is Rating -> StandardRatingItem(user!!, rating)
                else -> throw RuntimeException("unknown rating type")
            }

        fun createItems(ratings: List<GenericRating>, getUser: (GenericRating) -> User?) =
            ratings.map { createItem(getUser(it), it) }
    }
}
