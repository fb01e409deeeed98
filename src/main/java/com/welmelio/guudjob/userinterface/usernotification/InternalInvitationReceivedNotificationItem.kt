/*
 * Adapts an internal invitation notification for display: the sender's name is both the title and
 * the single argument of the description string, and the action reports an invitation click
 * without passing any id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification
import notificationlistener.NotificationActionListener

class InternalInvitationReceivedNotificationItem(notification: InternalInvitationReceivedNotification) :
    UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The listener is invoked right away here rather than stored for a later tap.
        listener.onInvitationClicked()

    }

    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_internal_invitation_received,
            notification.senderName
        )
    }

    override fun getTitle(context: Context): String = notification.senderName
}
