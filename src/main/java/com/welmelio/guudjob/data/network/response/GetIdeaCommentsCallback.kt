/*
 * Passes back paginated idea comments on success, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaCommentsPaginated

interface GetIdeaCommentsCallback {
    fun onSuccess(comments: IdeaCommentsPaginated)
    fun onError()
}
