/*
 * Vote counts for one item, where value defaults to 0 when omitted.
 */
package com.welmelio.guudjob.android.models

data class IdeaVote(
    val positiveVotesCount: Int,
    val negativeVotesCount: Int,
    val value: Int = 0
)
