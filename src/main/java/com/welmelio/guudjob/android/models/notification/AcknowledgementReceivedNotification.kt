/*
 * Built from a user and an acknowledgement, it stores only the acknowledgement's id and takes the
 * sender name from the user's full name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.User

class AcknowledgementReceivedNotification(user: User, acknowledgement: Acknowledgement) : UserNotification() {
    val ackId: String

    init {
        ackId = acknowledgement.id
        senderName = user.fullName
    }
}
