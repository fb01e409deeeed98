/*
 * Callbacks through which the presenter and its view states drive the invitation screen.
 */
package app.invitation.creation

import com.welmelio.guudjob.android.models.User

interface CreateInvitationView {

  fun showUser(user: User)

  fun showCommentError()

  fun showRatingError()

  fun showConfirmationDialog()

  fun showSuccess(i: Int)
}
