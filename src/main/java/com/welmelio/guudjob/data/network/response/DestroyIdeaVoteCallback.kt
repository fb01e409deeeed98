/*
 * Callback for removing an idea vote: success hands back an IdeaVote, and error passes nothing.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaVote

interface DestroyIdeaVoteCallback {
    fun onSuccess(ideaVote: IdeaVote)
    fun onError()
}
