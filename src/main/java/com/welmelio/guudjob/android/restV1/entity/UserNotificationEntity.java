/*
 * Gson model of one notification, holding its id, read flag, numeric activity type and the payload
 * under resource.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class UserNotificationEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("resource")
    private NotificationResourceEntity resource;

    /**
     * Primitive fields default to 0 and false when their keys are missing.
     */
    @SerializedName("activity_type")
    private int type;

    @SerializedName("read")
    private boolean read;

    public long getId() {
        return id;
    }

    public NotificationResourceEntity getResource() {
        return resource;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

}
