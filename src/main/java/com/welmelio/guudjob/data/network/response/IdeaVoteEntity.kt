/*
 * Carries two vote tallies and a value, each a nullable integer.
 */
package com.welmelio.guudjob.data.network.response

data class IdeaVoteEntity (
        val positiveVotesCount: Int?,
        val negativeVotesCount:Int?,
        val value: Int?
)
