/*
 * Wraps the idea vote returned after creating one; the vote may be null.
 */
package com.welmelio.guudjob.data.network.response

data class CreateIdeaVoteNetworkResponse(val ideaVote: IdeaVoteEntity?)
