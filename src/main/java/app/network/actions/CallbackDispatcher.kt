/*
 * Forwards each failure notification to the ErrorCallback given at construction, so subclasses
 * share one path for reporting authentication, account and network failures.
 */
package app.network.actions

abstract class CallbackDispatcher(private val callback: ErrorCallback) {

    fun getCallback(): ErrorCallback {
        return callback
    }

    fun onAuthenticationFailure() {
        callback.onAuthenticationFailure()
    }

    fun onForbiddenFailure() {
        callback.onForbiddenFailure()
    }

    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
    }

    /**
     * Network and unknown failures go to onNetworkFailure2 and onUnknownFailure2 on the callback,
     * not to methods of the same name.
     */
    fun onNetworkFailure() {
        callback.onNetworkFailure2()
    }

    fun onUnknownFailure(e: Exception?) {
        callback.onUnknownFailure2(e)
    }

    fun onUserBanned() {
        callback.onUserBanned()
    }

    fun onUserBlocked() {
        callback.onUserBlocked()
    }

    fun onUserNoLongerExists() {
        callback.onUserNoLongerExists()
    }
}
