/*
 * Keeps the group acknowledgement's id and shows the full name of the user who liked it as the
 * sender. Any Identifiable serves as the acknowledgement, since only its id is read.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.User

class GroupAcknowledgementLikeNotification(user: User, groupAcknowledgement: Identifiable, userWhoLiked: User) : UserNotification() {
    val ackId: String

    init {
        ackId = groupAcknowledgement.id
        senderName = userWhoLiked.fullName
    }
}
