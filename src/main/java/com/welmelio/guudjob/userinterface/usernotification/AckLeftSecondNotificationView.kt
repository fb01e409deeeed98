/*
 * Builds the row for an AckLeftSecondNotification. Its title is the sender, and its action opens
 * the company by id, as the first-acknowledgement view does.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification
import notificationlistener.NotificationActionListener

class AckLeftSecondNotificationView(notification: AckLeftSecondNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openCompany((notification as AckLeftSecondNotification).company.id)
    }

    /**
     * ackRemaining both picks the plural form and fills the placeholder, so 1 selects the singular
     * entry and 3 the plural entry showing 3. The return inside the also block exits the method.
     */
    override fun getDescription(context: Context): String {
        (notification as AckLeftSecondNotification).ackRemaining.also { quantity ->
            return context.resources.getQuantityString(R.plurals.notification_description_ack_left_second_sent, quantity, quantity)
        }
    }

    override fun getTitle(context: Context): String {
        return senderName
    }
}
