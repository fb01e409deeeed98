/*
 * Callback for the delete request that sends success back to the presenter it was built with.
 */
package profile2

import app.presenter.BasePresenter
import app.network.actions.ProfileRequests.DeleteProfileCallback

class DeleteProfileSuccessAction(presenter: DeleteProfilePresenter) : BasePresenter(presenter),
    DeleteProfileCallback {

    override fun onSuccess() {
        (getPresenter().get() as? DeleteProfilePresenter)?.showSuccess()
    }

}
