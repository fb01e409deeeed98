/*
 * Pairs one page of rating entities with its pagination data; the list, the pagination or both may
 * be null, so readers must check each.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity

data class GetRatesNetworkResponse(
    val rates: ArrayList<RegularRatingEntity>?,
    val pagination: PaginationEntity?
)
