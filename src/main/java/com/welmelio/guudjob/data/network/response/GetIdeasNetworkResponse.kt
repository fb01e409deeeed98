/*
 * Holds one page of ideas with its pagination; either field may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetIdeasNetworkResponse (
    val ideas: ArrayList<IdeaEntity>?,
    val pagination: PaginationEntity? )
