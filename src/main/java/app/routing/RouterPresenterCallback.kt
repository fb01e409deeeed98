/*
 * Receives the user status answer and passes it to the router presenter it was built with.
 */
package app.routing

import app.presenter.BasePresenter
import app.network.actions.UserStatusRepository

class RouterPresenterCallback(presenter: RouterPresenter) : BasePresenter(presenter), UserStatusRepository.UserStatusCallback {

    /**
     * The safe cast drops the answer when the held presenter is absent or of another type.
     */
    override fun onSuccess(success: Boolean, message: String?) {
        (presenter.get() as? RouterPresenter)?.onRouteResult(success, message)
    }

}
