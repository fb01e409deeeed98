package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import ic.c_2

/**
 * Serialized name internal_profile differs from the property name, so keep both in step.
 */
data class InternalRatingConfigurationResponse(
	@field:c_2("internal_profile") val configuration: InternalRatingConfigurationEntity
)
