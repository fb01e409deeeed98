/*
 * Parcelable option made of a numeric id and its text. writeToParcel and the protected constructor
 * move both fields in the same order, and AnswerCreator rebuilds instances from a Parcel.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a choice question.
 */
public class Answer implements Parcelable {

    /**
     * The platform finds this static field by name when it unparcels an Answer.
     */
    public static final Creator<Answer> CREATOR = new AnswerCreator();

    private long id;
    private String content = "";

    public Answer() {}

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
     * Must read id and then content, the order writeToParcel uses. Content that was written as
     * null is read back as null.
     */
    protected Answer(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
    }

    private static class AnswerCreator implements Parcelable.Creator<Answer> {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    }
}
