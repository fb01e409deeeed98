/*
 * Stores a user's unread notification and chat counts and makes them Parcelable, so they can
 * travel inside a User parcel. Both counters start at zero. writeToParcel and the private parcel
 * constructor move the two ints in the same order, notifications first and chats second.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNotificationCount implements Parcelable {

    private int unreadNotifications;
    private int unreadChats;

    /**
     * These getters are package-private, so User can expose the counts without making them public.
     */
    int getUnreadChats() {
        return unreadChats;
    }

    int getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadChats(int unreadChats) {
        this.unreadChats = unreadChats;
    }

    public void setUnreadNotifications(int unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }

    public UserNotificationCount() {
        unreadNotifications = 0;
        unreadChats = 0;
    }

    private static class UserNotificationCountCreator implements Creator<UserNotificationCount> {
        public UserNotificationCount createFromParcel(final Parcel in) {
            return new UserNotificationCount(in);
        }

        public UserNotificationCount[] newArray(final int size) {
            return new UserNotificationCount[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the parcel constructor: unreadNotifications first, then unreadChats.
     * Swapping one side would swap the two counts.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(unreadNotifications);
        dest.writeInt(unreadChats);
    }

    public static final Parcelable.Creator<UserNotificationCount> CREATOR = new UserNotificationCountCreator();

    private UserNotificationCount(Parcel in) {
        this.unreadNotifications = in.readInt();
        this.unreadChats = in.readInt();
    }

}
