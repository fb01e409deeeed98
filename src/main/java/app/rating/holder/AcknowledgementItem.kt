/*
 * List item for an acknowledgement rating with an optional user; its view type is 2.
 */
package app.rating.holder

import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.User

class AcknowledgementItem(val user: User?, val acknowledgement: InternalRating) : RatingItem() {
    override val viewType = 2
}
