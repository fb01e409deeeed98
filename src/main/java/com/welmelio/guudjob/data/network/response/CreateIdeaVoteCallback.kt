/*
 * Reports the outcome of creating an idea vote: the created vote, or an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaVote

interface CreateIdeaVoteCallback {

    fun onSuccess(ideaVote: IdeaVote)

    fun onError()
}
