/*
 * Pairs a nullable GroupalRecognitionEntity with a nullable RatingDetailConfigurationEntity, the
 * same configuration type that GetOpenRatingResponse uses.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

data class GroupAcknowledgementResponse(
	val groupalRecognition: GroupalRecognitionEntity?,
	val groupalRecognitionConfiguration: RatingDetailConfigurationEntity?
)
