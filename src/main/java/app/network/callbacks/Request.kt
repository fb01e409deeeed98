/*
 * Base class for network requests that report results through callbacks. Callers register handlers
 * with doOnSuccess and doOnFailure, then call execute. Subclasses send each outcome either to the
 * success handler or to one of the failure helpers, which turn it into an ErrorKind. Both setters
 * return the same instance, so calls can be chained.
 */
package app.network.callbacks

import app.common.Logger
import app.error.ErrorKind

/**
 * Abstrakcja żądania po stronie Network, zgłaszająca wynik przez callbacki sukcesu i błędu.
 */
abstract class Request<T> {
    /**
     * Both handlers are lateinit, so reporting an outcome before its handler is registered throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var successAction: (T) -> Unit

    protected lateinit var onFailure: (ErrorKind) -> Unit

    abstract fun execute()

    fun doOnFailure(action: (ErrorKind) -> Unit): Request<T> {
        onFailure = action
        return this
    }

    fun doOnSuccess(action: (T) -> Unit): Request<T> {
        successAction = action
        return this
    }

    fun onAuthenticationFailure() {
        onFailure(ErrorKind.AUTHENTICATION)
    }

    fun onForbiddenFailure() {
        onFailure(ErrorKind.FORBIDDEN)
    }

    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        onFailure(ErrorKind.AUTHENTICATION)
    }

    fun onNetworkFailure() {
        onFailure(ErrorKind.NETWORK)
    }

    fun onUnknownFailure(e: Exception?) {
        // Only a non-null exception is logged, tagged with the concrete subclass name; the handler
        // gets UNKNOWN either way.
        if (e != null) Logger.logError(javaClass.simpleName, e)

        onFailure(ErrorKind.UNKNOWN)
    }

    fun onUserBanned() {
        onFailure(ErrorKind.BANNED)
    }

    fun onUserBlocked() {
        onFailure(ErrorKind.USER_BLOCKED)
    }

    fun onUserNoLongerExists() {
        onFailure(ErrorKind.USER_NO_LONGER_EXISTS)
    }
}
