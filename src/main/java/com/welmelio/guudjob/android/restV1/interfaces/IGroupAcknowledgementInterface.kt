package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 group acknowledgement screen endpoint
 */
interface IGroupAcknowledgementInterface : IRestInterface {
    /**
     * The group recognition arrives together with its rating detail configuration, so the screen
     * can render both from this single callback.
     */
    fun onSuccess(
        recognition: GroupalRecognitionEntity,
        ratingDetailConfiguration: RatingDetailConfigurationEntity?
    )
}
