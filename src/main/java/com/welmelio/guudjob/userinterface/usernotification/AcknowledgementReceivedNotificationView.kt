/*
 * Renders an AcknowledgementReceivedNotification, sending the user to the acknowledgement's detail
 * through ackId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification
import notificationlistener.NotificationActionListener

class AcknowledgementReceivedNotificationView(notification: AcknowledgementReceivedNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // ackId is passed directly, unlike the liked and replied views, which read the id from a
        // nested rating.
        listener.openDetail((notification as AcknowledgementReceivedNotification).ackId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_acknowledgement_received)
    }

    /**
     * Reads senderName from the notification itself.
     */
    override fun getTitle(context: Context): String {
        return notification.senderName
    }
}
