/*
 * Abstract mutable base of notification items. It offers plain getters and setters over id, read
 * flag, sender name and image URL, with no parcel or equality logic.
 */
package com.welmelio.guudjob.android.models.notification;

/**
 * Base of every notification in the user's list: id, read flag, who it is from and its picture.
 * Subclasses set the sender and may derive the picture from what they carry.
 */
public abstract class UserNotification {

    private long id;
    private boolean read;
    /**
     * Both strings start non-null, so a subclass that never sets them still returns a string. That
     * holds only until a setter passes null.
     */
    private String senderName = "";
    private String imageUrl = "";

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public boolean isRead() {
        return read;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
