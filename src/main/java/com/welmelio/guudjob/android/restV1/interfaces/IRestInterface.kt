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
     * The email is always present; the three links are nullable and may be missing.
     */
    fun onNeedToConfirmMail(email:String, googleDocUrl:String?, facebookUrl:String?,
                            instagramUrl:String?)
    /**
     * The exception defaults to null, so callers may report an unknown failure without a cause.
     */
    fun onUnknownFailure(e: Exception? = null)
}
