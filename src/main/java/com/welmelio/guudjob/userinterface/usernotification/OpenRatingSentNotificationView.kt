/*
 * Shows an OpenRatingSentNotification with the sender as title and a fixed description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification
import notificationlistener.NotificationActionListener

class OpenRatingSentNotificationView(notification: OpenRatingSentNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // Uses openRating rather than openDetail, so the rating's id leads to the rating screen,
        // as in the open-rating-liked view.
        listener.openRating((notification as OpenRatingSentNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_open_rating_sent)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }
}
