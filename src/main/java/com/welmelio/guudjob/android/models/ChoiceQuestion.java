/*
 * Question whose answer is one Answer picked from a list of options, with the choice held apart
 * from the list. The string answer is the chosen Answer's id, or empty when nothing is chosen.
 * Parceling adds the answer list and then the chosen answer after the fields the Question
 * superclass writes, and the Parcel constructor reads them back in that order.
 */
package com.welmelio.guudjob.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChoiceQuestion extends Question {

    public static final Creator<ChoiceQuestion> CREATOR = new ChoiceQuestionCreator();

    /**
     * Final list: setAnswers replaces its contents and keeps the reference, so a list got from
     * getAnswers shows later changes; a null argument to setAnswers throws.
     */
    private final List<Answer> answers = new ArrayList<>();
    private Answer selectedAnswer;

    @Override
    public String getStringAnswer() {

        // For example, a chosen Answer with id 7 gives "7".
        return selectedAnswer != null ? String.valueOf(selectedAnswer.getId()) : "";
    }

    @Override
    public boolean isAnswered() {

        return selectedAnswer != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeList(this.answers);
        // selectedAnswer may be null; writeParcelable records the null, and readParcelable returns
        // null for it.
        dest.writeParcelable(this.selectedAnswer, 0);
    }

    public List<Answer> getAnswers() {

        return answers;
    }

    public Answer getSelectedAnswer() {

        return selectedAnswer;
    }

    public void setAnswers(List<Answer> answers) {

        this.answers.clear();
        this.answers.addAll(answers);
    }

    public void setSelectedAnswer(Answer answer) {

        this.selectedAnswer = answer;
    }

    public ChoiceQuestion() {}

    private ChoiceQuestion(Parcel in) {

        super(in);

        // Fills the existing final list, and must come after super(in) so the superclass fields
        // are read first.
        in.readList(this.answers, Answer.class.getClassLoader());

        this.selectedAnswer = in.readParcelable(Answer.class.getClassLoader());
    }

    private static class ChoiceQuestionCreator implements Parcelable.Creator<ChoiceQuestion> {

        @Override
        public ChoiceQuestion createFromParcel(Parcel source) {
            return new ChoiceQuestion(source);
        }

        @Override
        public ChoiceQuestion[] newArray(int size) {
            return new ChoiceQuestion[size];
        }
    }
}
