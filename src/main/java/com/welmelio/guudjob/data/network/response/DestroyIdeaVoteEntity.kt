/*
 * Holds the positive and negative vote counts, each nullable with no default.
 */
package com.welmelio.guudjob.data.network.response

data class DestroyIdeaVoteEntity(
    val positiveVotesCount: Int?,
    val negativeVotesCount: Int?
)
