package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

/**
 * Interface implemented by classes that need to access API V1 profile endpoint
 */
interface IProfileInterface : IRestInterface {
    /**
     * The profile and its detail configuration always arrive together in one call.
     */
    fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfigurationEntity?)
}
