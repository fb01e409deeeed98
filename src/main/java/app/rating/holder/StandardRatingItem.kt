/*
 * List item pairing a required user with a standard rating; its view type is 0.
 */
package app.rating.holder

import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User

class StandardRatingItem(val user: User, val rating: Rating) : RatingItem() {
    override val viewType = 0
}
