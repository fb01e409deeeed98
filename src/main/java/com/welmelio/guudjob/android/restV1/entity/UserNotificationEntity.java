package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * The activity type decides which field of the resource is filled in.
 */
public class UserNotificationEntity {

    @c_2("id")
    private long id;

    @c_2("resource")
    private NotificationResourceEntity resource;

    @c_2("activity_type")
    private int type;

    @c_2("read")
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
