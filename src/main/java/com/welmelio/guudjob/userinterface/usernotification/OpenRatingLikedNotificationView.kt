/*
 * Presents an OpenRatingLikedNotification with the sender's name formatted into the title and a
 * fixed description. Its action opens the rating by its id through openRating.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import notificationlistener.NotificationActionListener

class OpenRatingLikedNotificationView(notification: OpenRatingLikedNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openRating((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_non_internal_rating_liked)
    }

    override fun getTitle(context: Context): String {
        // The sender name goes into a title format here, whereas many sibling views return
        // senderName as the title unchanged.
        return context.getString(R.string.notification_title_non_internal_rating_liked, notification.senderName)
    }
}
