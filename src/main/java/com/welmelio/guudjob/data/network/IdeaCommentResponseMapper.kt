/*
 * Stateless singleton Function1 that turns one idea comment network response into an IdeaComment
 * by delegating to IdeaCommentMapper.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeaCommentMapper
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse

internal object IdeaCommentResponseMapper : Function1<IdeaCommentNetworkResponse, IdeaComment> {
	override fun invoke(p1: IdeaCommentNetworkResponse): IdeaComment = IdeaCommentMapper.toIdeaCommentFromResponse(p1)
}
