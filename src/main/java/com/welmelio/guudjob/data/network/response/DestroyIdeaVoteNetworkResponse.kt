/*
 * Wraps the vote counts under an idea field, which may be null and has no default.
 */
package com.welmelio.guudjob.data.network.response

data class DestroyIdeaVoteNetworkResponse(
    val idea: DestroyIdeaVoteEntity?
)
