/*
 * Builds the row text and tap action for an AckLeftFirstNotification. It casts the base
 * notification held by UserNotificationItem back to that type, which cannot fail because the
 * constructor only accepts AckLeftFirstNotification.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification
import notificationlistener.NotificationActionListener

class AckLeftFirstNotificationView(notification: AckLeftFirstNotification)
    : UserNotificationItem(notification)
{
    /**
     * Calls openCompany on the given listener right away with the company's id, rather than
     * keeping the listener.
     */
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openCompany(
            (notification as AckLeftFirstNotification).company.id
        )
    }

    /**
     * Formats ackRemaining into one string resource, with no plural choice.
     */
    override fun getDescription(context: Context): String {
        return context.getString(
             R.string.notification_description_ack_left_first_sent,
            (notification as AckLeftFirstNotification).ackRemaining
        )
    }

    override fun getTitle(context: Context): String {
        return senderName
    }
}
