package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access API V1
 * send internal invitation endpoint
 */
interface IInternalInvitationInterface : IRestInterface {
    /**
     * Success still carries an Int code that callers need to interpret.
     */
    fun onSuccess(code: Int)
}
