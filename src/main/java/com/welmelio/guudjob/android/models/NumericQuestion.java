/*
 * Question answered with a whole number, where -1 means no answer yet. isAnswered and
 * getStringAnswer both test answeredValue >= 0. Parceling adds the int after the superclass
 * fields, and the Parcel constructor reads it back in that order.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NumericQuestion extends Question {

    public static final Creator<NumericQuestion> CREATOR = new NumericQuestionCreator();

    /**
     * Zero is a valid answer; -1, or any negative value set later, counts as unanswered.
     */
    private int answeredValue = -1;

    @Override
    public String getStringAnswer() {

        // For example, 3 gives "3", and -1 gives "".
        return answeredValue >= 0 ? String.valueOf(answeredValue) : "";
    }

    @Override
    public boolean isAnswered() {

        return answeredValue >= 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeInt(this.answeredValue);
    }

    public int getAnsweredValue() {

        return answeredValue;
    }

    public void setAnsweredValue(int answeredValue) {

        this.answeredValue = answeredValue;
    }

    public NumericQuestion() {}

    private NumericQuestion(Parcel in) {

        super(in);

        this.answeredValue = in.readInt();
    }

    private static class NumericQuestionCreator implements Parcelable.Creator<NumericQuestion> {

        @Override
        public NumericQuestion createFromParcel(Parcel source) {
            return new NumericQuestion(source);
        }

        @Override
        public NumericQuestion[] newArray(int size) {
            return new NumericQuestion[size];
        }
    }
}
