/*
 * Abstract Parcelable base that parcels id and then content. Subclasses extend both writeToParcel
 * and the Parcel constructor, calling the base first so the order matches. No CREATOR is declared
 * here, so each concrete subclass must supply its own.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An extra question asked with a rating. Subclasses hold the answer and write their own fields
 * after these.
 */
public abstract class Question implements Parcelable {

    private long id;
    private String content = "";

    /**
     * The answer as the back end takes it, or "" when unanswered.
     */
    public abstract String getStringAnswer();

    public abstract boolean isAnswered();

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.content);
    }

    /**
     * For subclasses built in code. id stays 0 until setId is called.
     */
    protected Question() {}

    /**
     * Reads in the order writeToParcel writes: id, then content.
     */
    protected Question(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
    }
}
