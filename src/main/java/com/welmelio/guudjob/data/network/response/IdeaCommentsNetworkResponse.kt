/*
 * Pairs one page of idea comment entities with its pagination data; the comment list, the
 * pagination or both may be null, so readers must check each.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class IdeaCommentsNetworkResponse(
        val comments: ArrayList<IdeaCommentEntity>?,
        val pagination: PaginationEntity?
)
