/*
 * Pairs one page of training entities with its pagination data; the list, the pagination or both
 * may be null, so readers must check each.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.TrainingEntity

data class GetTrainingsNetworkResponse(
    val trainings: ArrayList<TrainingEntity>?,
    val pagination: PaginationEntity?
)
