/*
 * Question answered with free text, counted as answered when the text is not empty. The text is
 * parceled after the superclass fields and read back in that order.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OpenQuestion extends Question {

    public static final Creator<OpenQuestion> CREATOR = new OpenQuestionCreator();

    private String answer = "";

    @Override
    public String getStringAnswer() {

        // TextUtils.isEmpty treats null and "" the same, so a null answer comes back as "", while
        // whitespace-only text such as " " counts as answered.
        return !TextUtils.isEmpty(answer) ? answer : "";
    }

    @Override
    public boolean isAnswered() {

        return !TextUtils.isEmpty(answer);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeString(this.answer);
    }

    public String getAnswer() {

        return answer;
    }

    public void setAnswer(String answer) {

        this.answer = answer;
    }

    public OpenQuestion() {}

    private OpenQuestion(Parcel in) {

        super(in);

        // readString returns null if null was written; the two checks above handle that case.
        this.answer = in.readString();
    }

    private static class OpenQuestionCreator implements Parcelable.Creator<OpenQuestion> {

        @Override
        public OpenQuestion createFromParcel(Parcel source) {
            return new OpenQuestion(source);
        }

        @Override
        public OpenQuestion[] newArray(int size) {
            return new OpenQuestion[size];
        }
    }
}
