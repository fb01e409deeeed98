/*
 * Accepts any Identifiable as the group acknowledgement, stores just its id, and shows the given
 * user's full name as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.User

class GroupAcknowledgementReceivedNotification(user: User, groupAcknowledgement: Identifiable) : UserNotification() {

    val ackId: String

    init {
        ackId = groupAcknowledgement.id
        senderName = user.fullName
    }
}
