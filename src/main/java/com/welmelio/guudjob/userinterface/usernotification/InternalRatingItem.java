/*
 * Shows a named internal rating: the rating user's full name is the title and fills the
 * description's format argument, and the action opens the notification screen, not the rating
 * itself.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.InternalRatingNotification;
import notificationlistener.NotificationActionListener;

class InternalRatingItem extends UserNotificationItem {

    InternalRatingItem(InternalRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
       // Unlike RegularRatingItem, no rating id is read; the generic notification opener is used.
       listener.openNotification();
    }


    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_rating, ((InternalRatingNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((InternalRatingNotification)notification).getUserFullName();
    }
}
