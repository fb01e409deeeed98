/*
 * Turns domain questions into list items, choosing the item class by each question's runtime type.
 * createItem throws for any other type, and createItems logs and skips those questions. The result
 * can therefore be shorter than the input, and its positions may not line up with the input's.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import app.common.Logger;
import com.welmelio.guudjob.android.models.ChoiceQuestion;
import com.welmelio.guudjob.android.models.NumericQuestion;
import com.welmelio.guudjob.android.models.OpenQuestion;
import com.welmelio.guudjob.android.models.Question;

import java.util.ArrayList;
import java.util.List;

class QuestionItemFactory {
    private static RatingQuestionItem createItem(Question question) throws Exception {
        RatingQuestionItem item;

        // A null question matches no branch and is reported as unknown, like any other type.
        if (question instanceof ChoiceQuestion) {
            item = new ChoiceQuestionItem((ChoiceQuestion) question);
        } else if (question instanceof NumericQuestion) {
            item = new NumericQuestionItem((NumericQuestion) question);
        } else if (question instanceof OpenQuestion) {
            item = new OpenQuestionItem((OpenQuestion) question);
        } else {
            throw new Exception("Unknown question type");
        }

        return item;
    }

    static List<RatingQuestionItem> createItems(List<Question> questions) {
        // Sized for the case where every question maps to an item.
        List<RatingQuestionItem> items = new ArrayList<>(questions.size());

        for (Question question : questions) {
            try {
                RatingQuestionItem item = createItem(question);
                items.add(item);
            } catch (Exception e) {
                Logger.instance.logError(LOG_TAG, e);
            }
        }

        return items;
    }

    private static final String LOG_TAG = "i";
}
