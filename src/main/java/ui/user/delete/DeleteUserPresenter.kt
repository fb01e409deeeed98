/*
 * Holds the delete flow's state: confirmation first, loading once confirmed, and success after the
 * delete callback. A cancel reaches the view only in the confirmation state.
 */
package ui.user.delete

import app.network.actions.UserService
import app.presenter.BasePresenter

internal class DeleteUserPresenter : BasePresenter() {
    init {
        state = DeleteConfirmationState()
    }

    fun pushSuccess() {
        state = DeleteSuccessState()
    }

    fun cancelDelete() {
        when (state) {
            is DeleteConfirmationState -> (view as? DeleteUserView)?.onCancelled()
        }
    }

    fun confirmDelete() {
        state = DeleteLoadingState();
        UserService().deleteUser(DeleteUserCallback(this))
    }
}
