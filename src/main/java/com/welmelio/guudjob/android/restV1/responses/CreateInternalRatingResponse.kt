/*
 * Wraps one nullable InternalRatingEntity, exposed as internalRating.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity

data class CreateInternalRatingResponse(
	val internalRating: InternalRatingEntity?
)
