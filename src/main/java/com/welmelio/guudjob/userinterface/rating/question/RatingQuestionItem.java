/*
 * Gives every list item its question model, set once at construction and read by the row holders.
 * Subclasses add only the view type and typed accessors.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import com.welmelio.guudjob.android.models.Question;

/**
 * A row of the questions list: wraps one question model; the view type picks the row's holder in
 * QuestionViewHolderFactory (0 = choice, 1 = numeric, 2 = open).
 */
abstract class RatingQuestionItem {
    RatingQuestionItem(Question question) {
        this.question = question;
    }

    abstract int getType();

    Question getQuestion() {
        return question;
    }

    protected final Question question;
}
