/*
 * Shows a private internal rating: the title is the app name, the description is a fixed string,
 * and the action opens the notification screen rather than a rating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.InternalPrivateRatingNotification;
import notificationlistener.NotificationActionListener;

class InternalPrivateRatingItem extends UserNotificationItem {

    InternalPrivateRatingItem(InternalPrivateRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        listener.openNotification();
    }


    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_private_rating);
    }

    @Override
    String getTitle(Context context) {
        // Uses the app name where InternalRatingItem uses the rating user's full name.
        return context.getString(R.string.app_name);
    }
}
