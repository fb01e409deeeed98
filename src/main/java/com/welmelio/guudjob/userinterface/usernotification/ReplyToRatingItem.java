/*
 * Shows a reply to a rating: the responding user's name is both the title and the description's
 * format argument, and the action opens the rating that was replied to, by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.ReplyToRatingUserNotification;
import notificationlistener.NotificationActionListener;

class ReplyToRatingItem extends UserNotificationItem {

    ReplyToRatingItem(ReplyToRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        // Like RegularRatingItem, this navigates by rating id rather than through the generic
        // openNotification.
        listener.openRating(((ReplyToRatingUserNotification)notification).getRatingId());
    }


    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_reply_to_rating, ((ReplyToRatingUserNotification) notification).getResponseUserName());
    }

    @Override
    String getTitle(Context context) {
        return ((ReplyToRatingUserNotification)notification).getResponseUserName();
    }
}
