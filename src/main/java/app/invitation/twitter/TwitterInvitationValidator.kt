/*
 * validate returns normally when the invitation passes and otherwise throws one failure.
 */
package app.invitation.twitter

import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.NoRatingSelectedFailure
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.TooShortCommentFailure

/**
 * An invitation needs a rating and a comment of at least [minCommentLength] characters (blanks at
 * either end not counted); the rating is checked first.
 */
class TwitterInvitationValidator(private val invitation: TwitterInvitation, private val minCommentLength: Int) {

    fun validate() {
        if (invitation.rating <= 0) throw NoRatingSelectedFailure()
        // With minCommentLength 10, "  hi  " trims to "hi", of length 2, and fails. A rating of 0
        // fails first, even with a long comment.
        if (invitation.comment.trim().length < minCommentLength) throw TooShortCommentFailure()
    }
}
