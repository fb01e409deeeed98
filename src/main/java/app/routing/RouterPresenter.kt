/*
 * Starts a user status check as soon as it is constructed, showing the loading state first, and
 * turns the callback's answer into a ShowResultAction state.
 */
package app.routing

import app.network.actions.UserStatusRepository
import app.presenter.BasePresenter
import app.presenter.LoadingState

class RouterPresenter : BasePresenter() {

    init {
        setState(LoadingState())
        UserStatusRepository().checkShouldShowGlovoScreen(RouterPresenterCallback(this))
    }

    fun onRouteResult(success: Boolean, message: String?) {
        setState(ShowResultAction(success, message))
    }

}
