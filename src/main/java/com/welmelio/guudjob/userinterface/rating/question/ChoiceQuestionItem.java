/*
 * Wraps a ChoiceQuestion as a list row with view type 0 and gives the holder the selected answer's
 * text for display.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import com.welmelio.guudjob.android.models.Answer;
import com.welmelio.guudjob.android.models.ChoiceQuestion;

/**
 * List item for a choice question; its view type 0 must match the choice case in
 * QuestionViewHolderFactory.
 */
class ChoiceQuestionItem extends RatingQuestionItem {
    ChoiceQuestionItem(ChoiceQuestion question) {
        super(question);
    }

    @Override
    int getType() {
        return 0;
    }

    /**
     * The chosen answer's text, or null while none is chosen.
     */
    String getSelectedAnswerText() {
        Answer answer = getChoiceQuestion().getSelectedAnswer();
        // The holder relies on null here to hide the answer line.
        return answer == null ? null : answer.getContent();
    }

    ChoiceQuestion getChoiceQuestion() {
        // The cast holds because the constructor accepts only a ChoiceQuestion.
        return (ChoiceQuestion) question;
    }
}
