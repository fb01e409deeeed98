/*
 * Adapts an internal rating-liked notification for display, with a fixed title string and a
 * description filled in with the sender's name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import notificationlistener.NotificationActionListener

class InternalRatingLikedNotificationItem(notification: InternalRatingLikedNotification) :
    UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The notification is cast to RatingLikedNotification to reach the rating, whose id goes
        // to the internal-rating handler, while RegularRatingLikedNotificationItem sends the same
        // kind of id to onRatingClicked.
        listener.onInternalRatingClicked((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_internal_rating_liked,
            notification.senderName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_internal_rating_liked)
    }


}
