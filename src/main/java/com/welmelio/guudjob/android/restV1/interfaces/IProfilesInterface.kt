package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * Interface implemented by classes that need to access
 * list of profiles api V1 endpoint
 */
interface IProfilesInterface : IRestInterface {
    /**
     * Receives the whole profiles response object.
     */
    fun onSuccess(response: ProfilesResponse)
}
