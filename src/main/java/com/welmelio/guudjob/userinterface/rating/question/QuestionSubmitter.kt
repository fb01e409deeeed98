/*
 * Sends the presenter's collected answers for this rating through a lazily created AnswersCommand,
 * and reports back through the presenter's RatingCallback.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.content.Context
import network.AnswersCommand

class QuestionSubmitter(context: Context, ratingId: String) : QuestionPresenter(context, ratingId) {

    private val submitter: AnswersCommand by lazy {
        AnswersCommand()
    }

    override fun sendRatings() {
        submitter.sendRatingAnswers(ratingId, questions, QuestionPresenter.RatingCallback(this))
    }

}
