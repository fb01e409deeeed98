/*
 * Wraps a numeric question as a list row of view type 1 and reads its answered value back by
 * casting the shared question field.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import com.welmelio.guudjob.android.models.NumericQuestion;

class NumericQuestionItem extends RatingQuestionItem {
    NumericQuestionItem(NumericQuestion question) {
        super(question);
    }

    @Override
    int getType() {
        return 1;
    }

    int getAnsweredValue() {
        return ((NumericQuestion) question).getAnsweredValue();
    }

    NumericQuestion getNumericQuestion() {
        return (NumericQuestion) question;
    }
}
