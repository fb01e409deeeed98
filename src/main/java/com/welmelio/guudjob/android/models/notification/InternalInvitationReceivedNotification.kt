/*
 * Shows the given user's full name as the sender and their thumbnail URL as the image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User

class InternalInvitationReceivedNotification( user: User) : UserNotification() {
    init {
        senderName = user.fullName
        imageUrl = user.thumbnailUrl
    }
}
