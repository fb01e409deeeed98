/*
 * Sends the picked user kind to a new UserService instance on each call.
 */
package app.routing

import app.network.actions.UserService
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.UserKind

class UserKindPresenter : BasePresenter() {

    fun saveKind(kind: UserKind) {
        UserService().updateUserType2(kind)
    }
}
