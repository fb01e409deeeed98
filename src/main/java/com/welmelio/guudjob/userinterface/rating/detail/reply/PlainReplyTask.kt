/*
 * Sends the reply as an acknowledgement response through RatingResponseRequests. ReplyCallback
 * maps the outcome to the base task's error or success states.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.content.Context
import app.network.actions.RatingResponseRequests

class PlainReplyTask(context: Context, ratingId: String) : ReplyTask(context, ratingId) {

    override fun sendReply() {
        // This sends the reply without an authorization value, unlike the authorized task.
        RatingResponseRequests().createAckResponse2(ratingId, comment, ReplyCallback(this))
    }

}
