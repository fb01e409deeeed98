package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 can rate endpoint
 */
interface ICanRateInterface : IRestInterface {
    /**
     * Exactly one of these two callbacks reports the outcome of a successful check.
     */
    fun onCanRate()
    /**
     * The reason is passed as a plain Int code.
     */
    fun onCannotRate(reason: Int)
}
