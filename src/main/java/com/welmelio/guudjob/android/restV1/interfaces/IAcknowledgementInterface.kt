package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

/**
 * Interface implemented by classes that need to access
 * API V1 acknowledgement screen endpoint
 */
interface IAcknowledgementInterface : IRestInterface {
    /**
     * Delivers the acknowledgement together with its detail configuration in one call, so both are
     * available at the same time.
     */
    fun onSuccess(recognition: InternalRecognitionEntity, ratingDetailConfiguration: RatingDetailConfigurationEntity?)
}
