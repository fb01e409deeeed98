/*
 * Mutable Parcelable address, filled by setters after the no-argument constructor. writeToParcel
 * writes id, latitude, longitude, raw address, city and country, and the protected constructor
 * reads them back in the same order through UserAddressCreator. It travels inside Profile, which
 * reaches this CREATOR through readParcelable.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place on the map with its written address; city and country are for display only.
 */
public class UserAddress implements Parcelable {

    public static final Creator<UserAddress> CREATOR = new UserAddressCreator();

    private String id;
    /**
     * The coordinates are primitive doubles. An address whose setters never ran holds 0.0 and 0.0
     * rather than no position, while its string fields stay null.
     */
    private double latitude;
    private double longitude;
    private String rawAddress;
    private String city;
    private String country;

    public UserAddress() {}

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRawAddress() {
        return rawAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRawAddress(String rawAddress) {
        this.rawAddress = rawAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The two doubles sit between the strings. Reading them in any other order would shift
        // every later field, and city and country would receive the wrong values.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.rawAddress);
        dest.writeString(this.city);
        dest.writeString(this.country);
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected UserAddress(Parcel in) {
        this.id = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.rawAddress = in.readString();
        this.city = in.readString();
        this.country = in.readString();
    }

    private static class UserAddressCreator implements Parcelable.Creator<UserAddress> {
        @Override
        public UserAddress createFromParcel(Parcel source) {
            return new UserAddress(source);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    }
}
