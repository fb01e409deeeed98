/*
 * Wraps one nullable SimpleRatingEntity, exposed as rate.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.SimpleRatingEntity

data class EditRegularRatingResponse(
	val rate: SimpleRatingEntity?
)
