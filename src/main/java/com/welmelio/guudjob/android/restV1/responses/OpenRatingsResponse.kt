/*
 * Holds the list of open ratings plus the inherited pagination data.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity

/**
 * pagination is outside the constructor, so equals, hashCode and toString ignore it.
 */
data class OpenRatingsResponse(
        val voidRates: List<OpenRatingEntity>?): PaginationResponse()
