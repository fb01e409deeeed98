/*
 * Parcelable holder for three URLs of one avatar image at small, medium and big sizes, each
 * starting as an empty string. writeToParcel writes the three strings in the order small, medium,
 * big, and the Parcel constructor reads them back in that same order. CREATOR rebuilds an Avatar
 * through that constructor.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Clase con las diferentes URL con una resolución distinta.
 */
public class Avatar implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel an Avatar.
     */
    public static final Creator<Avatar> CREATOR = new AvatarCreator();

    private String smallUrl = "";
    private String mediumUrl = "";
    private String bigUrl = "";

    public Avatar() {}

    public String getBigUrl() {

        return bigUrl;
    }

    public String getMediumUrl() {

        return mediumUrl;
    }

    public String getSmallUrl() {

        return smallUrl;
    }

    public void setBigUrl(String bigUrl) {

        this.bigUrl = bigUrl;
    }

    public void setMediumUrl(String mediumUrl) {

        this.mediumUrl = mediumUrl;
    }

    public void setSmallUrl(String smallUrl) {

        this.smallUrl = smallUrl;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the reads in the Parcel constructor; swapping two lines would mix
        // up the sizes.
        dest.writeString(this.smallUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.bigUrl);
    }

    protected Avatar(Parcel in) {

        // A null passed to a setter is written and read back as null, so the empty default does
        // not survive it.
        this.smallUrl = in.readString();
        this.mediumUrl = in.readString();
        this.bigUrl = in.readString();
    }

    private static class AvatarCreator implements Parcelable.Creator<Avatar> {
        @Override
        public Avatar createFromParcel(Parcel source) {

            return new Avatar(source);
        }

        @Override
        public Avatar[] newArray(int size) {

            return new Avatar[size];
        }
    }
}
