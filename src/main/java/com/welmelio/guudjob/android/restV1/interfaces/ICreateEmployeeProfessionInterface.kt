package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 set employee professions endpoint
 */
interface ICreateEmployeeProfessionInterface : IRestInterface {
    /**
     * A separate outcome from generic failures when the company is premium.
     */
    fun onFailureCompanyIsPremium()
    /**
     * Called with no payload once the professions have been saved.
     */
    fun onSuccess()
}
