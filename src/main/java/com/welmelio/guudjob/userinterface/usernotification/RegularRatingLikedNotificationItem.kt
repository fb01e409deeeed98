/*
 * Adapts a liked rating that is not internal: unlike the internal variant, the sender's name goes
 * into the title, and the description is a fixed string with no arguments.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification
import notificationlistener.NotificationActionListener

class RegularRatingLikedNotificationItem(notification: RegularRatingLikedNotification) :
    UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The rating is reached through the shared RatingLikedNotification type, and its id opens
        // the rating through onRatingClicked.
        listener.onRatingClicked((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_non_internal_rating_liked)
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_non_internal_rating_liked,
            notification.senderName
        )
    }

}
