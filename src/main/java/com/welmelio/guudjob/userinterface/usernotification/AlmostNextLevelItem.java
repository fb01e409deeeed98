/*
 * Shows a notification that carries no extra data: the title and the description both come from
 * fixed string resources, and the action opens the notification screen instead of a specific
 * rating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.AlmostNextLevelNotification;
import notificationlistener.NotificationActionListener;

class AlmostNextLevelItem extends UserNotificationItem {

    AlmostNextLevelItem(AlmostNextLevelNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        // Calls the listener immediately instead of storing it, whatever the method's name
        // suggests.
        listener.openNotification();
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_almost_next_level);
    }

    @Override
    String getTitle(Context context) {
        return context.getString(R.string.notification_title_almost_next_level);
    }

}
