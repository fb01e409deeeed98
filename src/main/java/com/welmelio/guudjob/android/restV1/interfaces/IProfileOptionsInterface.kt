package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity

/**
 * Interface implemented by classes that need to access
 * API V1 profile options endpoint
 */
interface IProfileOptionsInterface : IRestInterface {
    /**
     * The list may be empty when no options are returned.
     */
    fun onSuccess(options: List<ProfileOptionEntity>)
}
