package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity

/**
 * Interface implemented by classes that need to access
 * API V1 profile progress endpoint
 */
interface IProfileProgressInterface : IRestInterface {
    /**
     * Receives the profile progress entity.
     */
    fun onSuccess(profileProgress: ProfileProgressEntity)
}
