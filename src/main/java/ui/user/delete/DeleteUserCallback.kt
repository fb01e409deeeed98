package ui.user.delete

import app.dialog.PresenterCallback
import app.network.actions.UserService

/**
 * If presenter.get() yields null or another type, the success is dropped silently.
 */
internal class DeleteUserCallback(presenter: DeleteUserPresenter) :
    PresenterCallback(presenter), UserService.SuccessCallback {
    override fun onSuccess() {
        (presenter.get() as? DeleteUserPresenter)?.pushSuccess()
    }
}
