/*
 * Parcelable job title with a string id and a name. writeToParcel and the protected constructor
 * move both fields in the same order, and JobCreator lets the platform rebuild instances,
 * including the job nested inside a Profile.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A job title, by id and its name in the user's language.
 */
public class Job implements Parcelable {

    /**
     * The platform reads this static field by name when readParcelable or createFromParcel is
     * asked for a Job.
     */
    public static final Creator<Job> CREATOR = new JobCreator();

    private String id;
    private String name;

    /**
     * Leaves id and name null until the setters run, so callers of the getters must allow null.
     */
    public Job() {}

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the order writeToParcel writes: id, then name.
     */
    protected Job(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    private static class JobCreator implements Parcelable.Creator<Job> {
        @Override
        public Job createFromParcel(Parcel source) {
            return new Job(source);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    }
}
