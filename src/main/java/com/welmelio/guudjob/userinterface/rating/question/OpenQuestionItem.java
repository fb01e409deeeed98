/*
 * Wraps an open question as a list row of view type 2 and exposes its typed answer text by casting
 * the shared question field.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import com.welmelio.guudjob.android.models.OpenQuestion;

class OpenQuestionItem extends RatingQuestionItem {
    OpenQuestionItem(OpenQuestion question) {
        super(question);
    }

    @Override
    int getType() {
        return 2;
    }

    String getAnswerText() {
        return ((OpenQuestion) question).getAnswer();
    }
}
