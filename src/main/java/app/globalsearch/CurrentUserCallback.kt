/*
 * Each callback method forwards to the method of the same meaning on the presenter, if the
 * presenter is still reachable. Two are renamed on the way: onNetworkFailure2 goes to
 * onNetworkFailure, and onUnknownFailure2 goes to onUnknownFailure3. When the user loads, only the
 * user is passed on; the configuration and the exception are not.
 */
package app.globalsearch

import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import java.lang.ref.WeakReference

/**
 * Reports the signed-in user to the global search presenter; failures take the presenter's common
 * failure paths. The presenter is held weakly, so a late reply after it is gone is dropped.
 */
class CurrentUserCallback(presenter: GlobalSearchPresenter) : UserService.UserCallback2 {

    private val presenterRef = WeakReference(presenter)

    override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) {
        presenterRef.get()?.showUser(user)
    }

    override fun onAuthenticationFailure() {
        presenterRef.get()?.onAuthenticationFailure()
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    /**
     * The user id, address and tokens are handed on unchanged; what happens to them is up to the
     * presenter.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        presenterRef.get()?.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
    }

    override fun onNetworkFailure2() {
        presenterRef.get()?.onNetworkFailure()
    }

    override fun onUnknownFailure2(exception: Exception) {
        presenterRef.get()?.onUnknownFailure3()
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
