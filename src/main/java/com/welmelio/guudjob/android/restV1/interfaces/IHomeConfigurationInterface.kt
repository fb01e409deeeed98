package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 home configuration endpoint
 */
interface IHomeConfigurationInterface : IRestInterface {
    /**
     * Called once the home configuration has been received.
     */
    fun onSuccess(configuration: HomeConfigurationEntity)
}
