/*
 * Receives the delete result and moves the presenter to success. If presenter.get() is not a
 * DeleteUserPresenter, the success is ignored.
 */
package ui.user.delete

import app.presenter.BasePresenter
import app.network.actions.UserService

internal class DeleteUserCallback(presenter: DeleteUserPresenter) :
    BasePresenter(presenter), UserService.SuccessCallback2 {
    override fun onSuccess() {
        (presenter.get() as? DeleteUserPresenter)?.pushSuccess()
    }
}
