/*
 * Joins one rate, its survey and its rating configuration, each nullable, with inherited
 * pagination data.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity

data class RegularRatingResponse(
        val rate: RegularRatingEntity?,
        val survey: InternalRecognitionSurveyEntity?,
        val ratingConfiguration: RatingDetailConfigurationEntity?)
    : PaginationResponse()
