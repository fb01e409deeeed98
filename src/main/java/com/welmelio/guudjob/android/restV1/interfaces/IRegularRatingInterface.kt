package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity

/**
 * Interface implemented by classes that need to access api V1 regular rating endpoint
 */
interface IRegularRatingInterface : IRestInterface {
    /**
     * The rating, its survey and the detail configuration all arrive in one call, so none of them
     * has to be fetched separately.
     */
    fun onSuccess(
        rating: RegularRatingEntity,
        survey: InternalRecognitionSurveyEntity,
        ratingDetailConfiguration: RatingDetailConfigurationEntity
    )
    /**
     * Reported separately from failures when the rating limit has been reached.
     */
    fun onMaxNumberOfRatingsExceeded()
}
