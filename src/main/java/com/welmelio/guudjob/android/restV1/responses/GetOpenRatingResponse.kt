/*
 * Pairs a nullable OpenRatingEntity, named voidRate, with a nullable
 * RatingDetailConfigurationEntity, and each may be absent independently.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

data class GetOpenRatingResponse(
	val voidRate: OpenRatingEntity?,
	val voidRateConfiguration: RatingDetailConfigurationEntity?
)
