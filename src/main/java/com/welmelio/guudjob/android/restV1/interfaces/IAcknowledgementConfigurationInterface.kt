package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 acknowledgement configuration screen endpoint
 */
interface IAcknowledgementConfigurationInterface : IRestInterface {
    /**
     * Called once the acknowledgement configuration has been received; failures arrive through the
     * inherited IRestInterface handlers instead.
     */
    fun onSuccess(configuration: AcknowledgementConfigurationEntity)
}
