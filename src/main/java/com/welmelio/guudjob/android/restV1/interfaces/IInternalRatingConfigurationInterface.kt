package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 internal rating configuration screen endpoint
 */
interface IInternalRatingConfigurationInterface : IRestInterface {
    /**
     * Called once the internal rating configuration has been received; failures arrive through the
     * inherited handlers.
     */
    fun onSuccess(configuration: InternalRatingConfigurationEntity)
}
