/*
 * Loads the target user at construction, checks the rating and comment from the view, keeps them
 * until confirmation is accepted, and then sends the invitation. Results reach the view as
 * ViewState objects assigned to state. Errors and the dialog request go through direct view calls.
 * Calls are expected in the order onInputChanged, then submit.
 */
package app.invitation.creation

import app.analytics.Analytics
import app.common.Logger
import app.network.actions.InternalInvitationSender
import app.network.actions.UserService
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.User

class CreateInternalInvitationPresenter constructor(private val userId: String, private val minCommentLength: Int) : BasePresenter() {

  private val userService by lazy { UserService() }
  private val invitationService by lazy { InternalInvitationSender() }
  private val tracker by lazy { Analytics() }

  private val view: CreateInvitationView? get() = getAttachedView() as? CreateInvitationView

  private var rating: Int? = null
  private var comment: String? = null
  private var user: User? = null

  init {
    state = LoadingState()

    loadUser(userId)
  }

  /**
   * False from construction until the user loads, and again while an invitation is being sent.
   */
  val isSendEnabled: Boolean get() = state !is LoadingState

  val userName: String? get() = user?.name

  private fun loadUser(userId: String) {
    userService.fetchUserBasicInfoById(userId, PresenterUserListener(this))
  }

  private fun sendInvitation(rating: Int, comment: String) {
    state = LoadingState()

    invitationService.createInvitation(userId, rating, comment)
      .onSuccess { successCode ->
        tracker.track("user")
        state = ShowSuccessAction(successCode)
      }
      .onFailure {
        onFailure(it)
        // Showing the user again ends the loading state; if the user never loaded, state stays
        // loading.
        user?.let { state = ShowUserAction(it); }
      }
      .send()
  }

  fun submit() {
    val rating = this.rating
    val comment = this.comment

    // Both values are null only when submit runs before a valid onInputChanged; the error is
    // logged and nothing is sent.
    if (rating == null) {
      Logger.logError(TAG, Exception("rating should not be null at this point"))
      return;
    }

    if (comment == null) {
      Logger.logError(TAG, Exception("comment should not be null at this point"))
      return;
    }

    sendInvitation(rating, comment)
  }

  fun setUser(user: User) {
    this.user = user;
    state = ShowUserAction(user)
  }

  fun onInputChanged(rating: Int?, comment: String?) {
    // Example: rating 3 with a comment below minCommentLength shows the comment error and keeps
    // the values stored before.
    if (rating == null || rating == 0) {
      view?.showRatingError()
      return
    }

    if (comment == null || comment.length < minCommentLength) {
      view?.showCommentError()
      return
    }


    this.rating = rating;
    this.comment = comment;
    view?.showConfirmationDialog()
  }

  companion object {
    private val TAG = CreateInternalInvitationPresenter::class.java.simpleName
  }
}
