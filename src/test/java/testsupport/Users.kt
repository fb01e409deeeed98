/*
 * Turns UserService's callback style into a plain return value for tests. The caller passes a
 * lambda that runs one fetch on a new UserService with the given callback. Only onUserLoaded sets
 * the result and its configuration is dropped, while every other callback throws an AssertionError
 * that names the failure.
 */
package testsupport

import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

/**
 * The user that [fetch] loads through UserService (fetchCurrentUser or fetchUserById), as the
 * stand-in answers it; any failure fails the test.
 */
fun loadUser(fetch: UserService.(UserService.UserCallback2) -> Unit): User {
    var loaded: User? = null
    UserService().fetch(object : UserService.UserCallback2 {
        override fun onUserLoaded(user: User, configuration: UserDetailConfiguration?) { loaded = user }
        override fun onAuthenticationFailure() = throw AssertionError("authentication")
        override fun onForbiddenFailure() = throw AssertionError("forbidden")
        override fun onNeedToConfirmMail(model: String?, prodRef: String?, messageKey: String?, alert: String?) = throw AssertionError("confirm mail")
        override fun onNetworkFailure2() = throw AssertionError("network")
        override fun onUnknownFailure2(exception: Exception?) = throw AssertionError("unknown", exception)
        override fun onUserBanned() = throw AssertionError("banned")
        override fun onUserBlocked() = throw AssertionError("blocked")
        override fun onUserNoLongerExists() = throw AssertionError("gone")
    })
    // If no callback arrives within the loop's default 10 s, idleMainLooperUntil times out instead
    // of returning.
    idleMainLooperUntil { loaded != null }
    // The !! cannot fail here, because the loop above returns only once loaded is set.
    return loaded!!
}
