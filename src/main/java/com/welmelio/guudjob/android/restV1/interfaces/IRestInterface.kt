package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface all other rest interfaces inherit from
 * Forces its implementations to implement each rest failure handler.
 */
interface IRestInterface {
    /**
     * Every implementation must handle all of these outcomes, since they are declared without
     * default bodies.
     */
    fun onNetworkFailure()
    fun onAuthenticationFailure()
    fun onForbiddenFailure()
    fun onUserBlocked()
    fun onUserBanned()
    fun onUserNoLongerExists()
    /**
     * The account must confirm its mail address before it may sign in; all four values are present.
     */
    fun onNeedToConfirmMail(userId: String, email: String, accessToken: String,
                            refreshToken: String)
    /**
     * The exception defaults to null, so callers may report an unknown failure without a cause.
     */
    fun onUnknownFailure(e: Exception? = null)
}
