/*
 * Shows a regular rating: the rating user's full name is the title, the description is a fixed
 * string, and the action opens the rating by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.RegularRatingUserNotification;
import notificationlistener.NotificationActionListener;

class RegularRatingItem extends UserNotificationItem {

    RegularRatingItem(RegularRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
            // The id comes from the notification passed to the constructor, so the cast always
            // succeeds.
            listener.openRating(((RegularRatingUserNotification)notification).getRatingId());
    }


    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_rating);
    }

    @Override
    String getTitle(Context context) {
        return ((RegularRatingUserNotification)notification).getUserFullName();
    }
}
