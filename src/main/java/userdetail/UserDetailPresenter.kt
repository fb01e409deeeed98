/*
 * Receives a loaded user and passes it, with its configuration, to the held view when that view is
 * a UserDetailView.
 */
package userdetail

import app.presenter.BasePresenter
import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserDetailPresenter(presenter: UserDetailView) : BasePresenter(presenter), UserService.UserCallback2 {

    override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
        // A missing configuration is reported through onFailure, and the user is then not shown.
        val config = configuration ?: run {
            onFailure(Exception("no configuration received"))
            return
        }

        val help = presenter.get()
        if (help is UserDetailView) {
            help.showUserDetail(user, config)
        }
    }
}
