/*
 * Translates REST failure callbacks into ErrorKind values for one optional handler. A subclass
 * adds its success method and may override a failure to treat it differently.
 */
package app.auth

import app.error.ErrorKind
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/**
 * Base of the REST callbacks whose failures all end in one handler: each failure is passed to
 * [failureAction] as its [ErrorKind]. Subclasses write only their success method. With no handler
 * the failures are dropped.
 */
abstract class AuthCallback(private val failureAction: ((ErrorKind) -> Unit)?) : IRestInterface {

    override fun onNetworkFailure() {
        failureAction?.invoke(ErrorKind.NETWORK)
    }

    override fun onAuthenticationFailure() {
        failureAction?.invoke(ErrorKind.AUTHENTICATION)
    }

    override fun onForbiddenFailure() {
        failureAction?.invoke(ErrorKind.FORBIDDEN)
    }

    override fun onUserBlocked() {
        failureAction?.invoke(ErrorKind.USER_BLOCKED)
    }

    override fun onUserBanned() {
        failureAction?.invoke(ErrorKind.BANNED)
    }

    override fun onUserNoLongerExists() {
        failureAction?.invoke(ErrorKind.USER_NO_LONGER_EXISTS)
    }

    /**
     * An account whose mail address is not confirmed is not signed in.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String,
                                     refreshToken: String) {
        // The ids and tokens that come with this callback are not passed on; the handler sees only
        // the kind.
        failureAction?.invoke(ErrorKind.AUTHENTICATION)
    }

    override fun onUnknownFailure(e: Exception?) {
        // The exception itself is dropped, and a null exception is handled the same way.
        failureAction?.invoke(ErrorKind.UNKNOWN)
    }
}
