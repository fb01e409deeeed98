/*
 * Shows an updated rating: the user's full name is the title and fills the description's format
 * argument, but the action opens the generic notification screen instead of the rating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.UpdateRatingUserNotification;
import notificationlistener.NotificationActionListener;

class UpdateRatingItem extends UserNotificationItem {

    UpdateRatingItem(UpdateRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        // No rating id is read here, in contrast to RegularRatingItem and ReplyToRatingItem.
        listener.openNotification();
    }


    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_update_rating, ((UpdateRatingUserNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((UpdateRatingUserNotification)notification).getUserFullName();
    }
}
