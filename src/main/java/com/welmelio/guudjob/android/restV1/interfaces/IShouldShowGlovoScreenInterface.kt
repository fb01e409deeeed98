package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

/**
 * Interface implemented by classes that need to access
 * API V1 endpoint to know if glovo screen must be shown
 */
interface IShouldShowGlovoScreenInterface : IRestInterface {
    /**
     * The profile is delivered whether or not the screen should be shown.
     */
    fun onSuccess(shouldShowIt: Boolean, userInfo: ProfileEntity?)
}
