/*
 * Builds a UserNotificationCount from two nullable counters, setting each one only when present,
 * so a null leaves the model's default in place.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.UserNotificationCount;

class UserNotificationCountMapper {

    public static UserNotificationCount transform(Integer unreadNotifications, Integer unreadChats) {
        UserNotificationCount notificationCount = new UserNotificationCount();

        if (unreadNotifications != null) {
            notificationCount.setUnreadNotifications(unreadNotifications);
        }

        if (unreadChats != null) {
            notificationCount.setUnreadChats(unreadChats);
        }

        return notificationCount;
    }
}
