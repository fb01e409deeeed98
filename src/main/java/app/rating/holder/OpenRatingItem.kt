/*
 * List item pairing a required user with an open rating; its view type is 1.
 */
package app.rating.holder

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.User

class OpenRatingItem(val user: User, val rating: OpenRating) : RatingItem() {
    override val viewType = 1
}
