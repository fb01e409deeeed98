/*
 * Checks a comment and a rating before submission. It returns normally when both pass and
 * otherwise throws one of its nested exceptions. Resources come from the application instance by
 * default.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob

class Validator(private val context: Context = Guudjob.getInstance()) {

    @Throws(Exception::class)
    fun validate(comment: String, rating: Int?) {
        // The comment length is checked before the rating, so a short comment with a null rating
        // reports TooShortCommentException.
        if (comment.length < context.resources.getInteger(R.integer.min_length_comment)) {
            throw TooShortCommentException()
        }
        // Only null fails; any non-null value passes, including 0.
        rating ?: throw MissingRatingException()
    }

    class TooShortCommentException : Exception()
    class MissingRatingException : Exception()
}
