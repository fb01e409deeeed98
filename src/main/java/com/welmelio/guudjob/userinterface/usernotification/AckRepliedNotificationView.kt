/*
 * Renders an AckRepliedNotification as a row with the sender as title and a fixed description.
 * Acting on it opens the detail of its rating.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification
import notificationlistener.NotificationActionListener

class AckRepliedNotificationView(notification: AckRepliedNotification)
    : UserNotificationItem(notification)
{
    /**
     * Passes rating.id to openDetail; the constructor only accepts AckRepliedNotification, so the
     * cast holds.
     */
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openDetail((notification as AckRepliedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_ack_replied)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }
}
