/*
 * Holds a non-null InternalRatingConfigurationEntity, which Gson fills from the JSON key
 * internal_profile.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import com.google.gson.annotations.SerializedName

/**
 * The field: target puts SerializedName on the backing field, which is where Gson reads names; the
 * Kotlin property name differs from the JSON key.
 */
data class InternalRatingConfigurationResponse(
	@field:SerializedName("internal_profile") val configuration: InternalRatingConfigurationEntity
)
