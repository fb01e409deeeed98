/*
 * SearchItem for a job, made by JobSearchMapper and handed back by JobSearchActivity as a
 * Parcelable extra.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.os.Parcel;
import android.os.Parcelable;

import items.SearchItem;

public class JobSearchItem extends SearchItem {

    /**
     * Android rebuilds parcelled instances through this creator; reading the fields is left to
     * SearchItem's Parcel constructor.
     */
    public static final Parcelable.Creator<JobSearchItem> CREATOR = new ParcelCreator();


    JobSearchItem() {
    }

    private JobSearchItem(Parcel in) {
        super(in);
    }


    private static class ParcelCreator implements Parcelable.Creator<JobSearchItem> {

        @Override
        public JobSearchItem createFromParcel(Parcel in) {
            return new JobSearchItem(in);
        }

        @Override
        public JobSearchItem[] newArray(int size) {
            return new JobSearchItem[size];
        }
    }
}
