/*
 * Exposes the whole rating object rather than its id, and shows the user's full name as the
 * sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class OpenRatingSentNotification(val rating: GenericRating, user: User) : UserNotification() {

    init {
        senderName = user.fullName
    }
}
