/*
 * Sends the rating's answers with a fresh AnswersCommand, passing the shared question list and a
 * callback that updates this presenter's state.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.content.Context;

import network.AnswersCommand;

class RatingQuestionsPresenter extends QuestionPresenter {
    RatingQuestionsPresenter(Context context, String ratingId) {
        super(context, ratingId);
    }

    @Override
    protected void sendRatings() {
        AnswersCommand netCommandSendRatings = new AnswersCommand();
        netCommandSendRatings.sendRatingAnswers(ratingId, questions, new RatingCallback(this));
    }
}
