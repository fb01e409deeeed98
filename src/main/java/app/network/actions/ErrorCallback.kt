/*
 * Declares the failure notifications a network action can report: network, unknown,
 * authentication, permission and account-state failures.
 */
package app.network.actions

interface ErrorCallback {

    fun onNetworkFailure2()
    fun onUnknownFailure2(e: Exception?)

    fun onAuthenticationFailure()
    fun onForbiddenFailure()
    fun onUserBlocked()
    fun onUserBanned()
    fun onUserNoLongerExists()
    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
}
