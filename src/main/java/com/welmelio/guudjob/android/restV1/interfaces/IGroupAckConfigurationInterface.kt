package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GroupAcknowledgementConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 group acknowledgement configuration screen endpoint
 */
interface IGroupAckConfigurationInterface : IRestInterface {
    /**
     * Called once the group acknowledgement configuration has been received; failures go to the
     * inherited handlers.
     */
    fun onSuccess(configuration: GroupAcknowledgementConfigurationEntity)
}
