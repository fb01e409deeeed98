/*
 * Wraps one idea comment entity from the network; the comment may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity

data class IdeaCommentNetworkResponse(val ideaComment: IdeaCommentEntity?)
