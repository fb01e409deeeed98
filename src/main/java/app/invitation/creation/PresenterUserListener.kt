/*
 * Passes the user loaded by UserService to the presenter, but only if presenterReference still
 * yields a CreateInternalInvitationPresenter.
 */
package app.invitation.creation

import app.presenter.BasePresenter
import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class PresenterUserListener(presenter: CreateInternalInvitationPresenter) : BasePresenter(presenter), UserService.UserCallback2 {

  override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
    (presenterReference.get() as? CreateInternalInvitationPresenter)?.setUser(user)
  }
}
