/*
 * Renders an AckLikedNotification as a row whose action opens the liked rating's detail by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AckLikedNotification
import notificationlistener.NotificationActionListener

class AckLikedNotificationView(notification: AckLikedNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openDetail((notification as AckLikedNotification).rating.id)
    }

    /**
     * The notification's own senderName fills the description's placeholder, while the title
     * returns senderName unchanged.
     */
    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_ack_liked, notification.senderName)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }
}
