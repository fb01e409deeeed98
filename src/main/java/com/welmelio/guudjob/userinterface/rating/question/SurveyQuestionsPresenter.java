/*
 * Sends the answers through the survey call of a fresh AnswersCommand, together with the rating
 * id, the shared question list and the common rating callback.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.content.Context;

import network.AnswersCommand;

class SurveyQuestionsPresenter extends QuestionPresenter {
    SurveyQuestionsPresenter(Context context, String ratingId) {
        super(context, ratingId);
    }

    @Override
    protected void sendRatings() {
        AnswersCommand netCommand = new AnswersCommand();
        netCommand.sendSurveyAnswers(ratingId, questions, new QuestionPresenter.RatingCallback(this));
    }
}
