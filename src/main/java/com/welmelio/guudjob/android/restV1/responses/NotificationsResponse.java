/*
 * Gson-mapped list of user notifications, read from the JSON key activities rather than a key
 * named after the field; it is null when absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {

    @SerializedName("activities")
    private List<UserNotificationEntity> notifications;

    public List<UserNotificationEntity> getNotifications() {
        return notifications;
    }
}
