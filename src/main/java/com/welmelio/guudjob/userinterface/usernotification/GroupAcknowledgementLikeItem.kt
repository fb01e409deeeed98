/*
 * Shows a like on a group acknowledgement. The title is the sender's name, the description is a
 * fixed resource, and a tap opens the acknowledgement by ackId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementLikeNotification
import notificationlistener.NotificationActionListener

class GroupAcknowledgementLikeItem(notification: GroupAcknowledgementLikeNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // ackId needs the concrete type, so the notification is cast here.
        listener.onAcknowledgementClicked((notification as GroupAcknowledgementLikeNotification).ackId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_acknowledgement_like)
    }

    override fun getTitle(context: Context): String {
        // senderName is read from the base notification type, so no cast is needed here.
        return notification.senderName
    }
}
