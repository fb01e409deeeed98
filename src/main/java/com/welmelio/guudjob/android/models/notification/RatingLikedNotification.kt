/*
 * Base for the rating-liked subtypes: it keeps the rating and user and shows the user's full name
 * as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

abstract class RatingLikedNotification(val rating: GenericRating, val user: User) : UserNotification() {

    /**
     * Runs after the UserNotification constructor, so this assignment replaces whatever sender
     * name the base left.
     */
    init {
        senderName = user.fullName
    }
}
