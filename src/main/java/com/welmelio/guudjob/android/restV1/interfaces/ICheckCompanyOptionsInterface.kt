package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 company endpoint to define whether company options should be shown
 */
interface ICheckCompanyOptionsInterface : IRestInterface {
    /**
     * Reports whether the company sections should be shown at all.
     */
    fun onShowSections(show: Boolean)
}
