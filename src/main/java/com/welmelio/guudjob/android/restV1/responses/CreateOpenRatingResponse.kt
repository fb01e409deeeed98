/*
 * Wraps one nullable OpenRatingEntity, held in a property named voidRate.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity

data class CreateOpenRatingResponse(
	val voidRate: OpenRatingEntity?
)
