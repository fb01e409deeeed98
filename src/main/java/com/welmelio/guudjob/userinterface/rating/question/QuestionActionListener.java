/*
 * Callbacks from the question rows to the screen. Choice and open rows report only a tap; numeric
 * rows report the chosen whole-number value directly.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import com.welmelio.guudjob.android.models.ChoiceQuestion;
import com.welmelio.guudjob.android.models.NumericQuestion;
import com.welmelio.guudjob.android.models.OpenQuestion;

/**
 * What the question rows report to the questions screen.
 */
interface QuestionActionListener {
    void onChoiceQuestionClicked(ChoiceQuestion question);

    void onOpenQuestionClicked(OpenQuestion question);

    void onNumericQuestionAnswered(NumericQuestion question, int value);
}
