package com.welmelio.guudjob.userinterface.rating.question

import android.content.Context
import actions.RatingActions

class QuestionSubmitter(context: Context, ratingId: String) : QuestionPresenter(context, ratingId) {

    private val submitter: RatingActions by lazy {
        RatingActions()
    }

    override fun sendRatings() {
        // The callback gets this presenter, so results of the submission come back to it.
        submitter.submitRatings(ratingId, questions, QuestionPresenter.RatingCallback(this))
    }

}
