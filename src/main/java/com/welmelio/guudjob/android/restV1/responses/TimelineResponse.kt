/*
 * Carries a nullable list of timeline ratings; inherited PaginationResponse state is left out of
 * data-class equality.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.GenericRatingEntity

data class TimelineResponse(val timelineItems: List<GenericRatingEntity>?)
    : PaginationResponse()
