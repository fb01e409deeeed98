/*
 * Holds a user level name, which defaults to an empty string, and makes it Parcelable so User can
 * nest it in its own parcel. The name is the only field written and read back.
 */
package com.welmelio.guudjob.android.models.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLevel implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    private static class UserLevelCreator implements Creator<UserLevel> {
        public UserLevel createFromParcel(final Parcel in) {
            return new UserLevel(in);
        }

        public UserLevel[] newArray(final int size) {
            return new UserLevel[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<UserLevel> CREATOR = new UserLevelCreator();

    public UserLevel() { name = ""; }

    private UserLevel(Parcel in) {
        this.name = in.readString();
    }

}
