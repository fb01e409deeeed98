/*
 * Shows a received group acknowledgement. The title is the sender's name, the description is a
 * fixed resource, and a tap opens the acknowledgement by ackId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementReceivedNotification
import notificationlistener.NotificationActionListener

class GroupAcknowledgementReceivedItem(notification: GroupAcknowledgementReceivedNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onAcknowledgementClicked((notification as GroupAcknowledgementReceivedNotification).ackId)
    }

    override fun getDescription(context: Context): String {
        // This item differs from GroupAcknowledgementLikeItem only in this description resource.
        return context.getString(R.string.notification_description_acknowledgement_received)
    }

    override fun getTitle(context: Context): String {
        // senderName comes from the base type, so unlike ackId it needs no cast.
        return notification.senderName
    }
}
