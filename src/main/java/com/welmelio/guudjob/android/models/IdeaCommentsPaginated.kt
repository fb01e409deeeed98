/*
 * Pairs one page of idea comments with the pagination data for it.
 */
package com.welmelio.guudjob.android.models

data class IdeaCommentsPaginated(
        val ideaComments: ArrayList<IdeaComment>,
        val pagination: Pagination
)
