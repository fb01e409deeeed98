package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

/**
 * Interface implemented by classes that need to access api V1 open rating endpoint
 */
interface IOpenRatingInterface : IRestInterface {
    /**
     * The open rating arrives together with its rating detail configuration in one call.
     */
    fun onSuccess(rating: OpenRatingEntity, ratingDetailConfiguration: RatingDetailConfigurationEntity)
}
