package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 regular rating configuration screen endpoint
 */
interface IRegularRatingConfigurationInterface : IRestInterface {
    /**
     * Called once the regular rating configuration has been received; failures arrive through the
     * inherited handlers.
     */
    fun onSuccess(configuration: RegularRatingConfigurationEntity)
}
