package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 get alert count unseen endpoint
 */
interface IGetAlertCountsUnseenInterface : IRestInterface {
    /**
     * Both counts are non-null Ints delivered in one call.
     */
    fun onSuccess(alertsCount: Int, chatsCount: Int)
}
