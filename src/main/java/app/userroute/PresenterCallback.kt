/*
 * Turns the user service's results for a slug lookup into calls on the router presenter. The
 * presenter is held weakly, so an outstanding request does not keep it in memory. If the presenter
 * has been collected, each result is dropped. Several results map to presenter methods with other
 * names, such as success, which goes to navigateToUser.
 */
package app.userroute

import app.network.actions.UserService
import java.lang.ref.WeakReference

class PresenterCallback(presenter: UserUrlRouterPresenter) : UserService.UserIdCallback {
    private val presenterRef = WeakReference<UserUrlRouterPresenter>(presenter)

    override fun onNetworkFailure2() {
        presenterRef.get()?.onNetworkFailure()
    }

    override fun onUnknownFailure2(exception: Exception) {
        presenterRef.get()?.onLoading()
    }

    override fun onAuthenticationFailure() {
        presenterRef.get()?.closeOnFailure()
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        // All four values pass through unchanged and in the same order.
        presenterRef.get()?.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
    }

    override fun onSuccess(userId: String) {
        // The presenter wraps this id in a SuccessAction for the fragment.
        presenterRef.get()?.navigateToUser(userId = userId)
    }

    override fun onUserBanned() {
        presenterRef.get()?.onUserBanned()
    }

    override fun onUserBlocked() {
        presenterRef.get()?.onUserBlocked()
    }

    override fun onUserNoLongerExists() {
        presenterRef.get()?.onUserNoLongerExists()
    }
}
