/*
 * Sends the reply through RatingResponseRequests' regular rating response call, together with the
 * authorization from the service locator. ReplyCallback turns the outcome into the base task's
 * error or success states.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.content.Context
import app.network.actions.RatingResponseRequests
import services.ServiceLocator

class AuthorizedReplyTask(context: Context, ratingId: String) : ReplyTask(context, ratingId) {

    override fun sendReply() {
        // The authorization is looked up on each request from the service locator with the task's
        // context.
        RatingResponseRequests().createRegularRatingResponse2(
            ratingId,
            comment,
            ServiceLocator.getInstance().getAuthorization(context),
            ReplyCallback(this)
        )
    }

}
