/*
 * Reads vote totals into IdeaVote models from the responses to creating and to removing an idea
 * vote. The create path also requires the vote's value. The remove path reads the counts from the
 * returned idea and builds IdeaVote from the two counts alone.
 */
package app.mapping

import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse

class IdeaVoteMapper {
    fun toIdeaVote(response: CreateIdeaVoteNetworkResponse): IdeaVote {
        val ideaVote = response.ideaVote
            ?: throw Exception("missing data")
        val positiveVotesCount = ideaVote.positiveVotesCount
            ?: throw Exception("missing positivesCount")
        val negativeVotesCount = ideaVote.negativeVotesCount
            ?: throw Exception("missing negativesCount")
        val value = ideaVote.value
            ?: throw Exception("missing value")

        return IdeaVote(positiveVotesCount, negativeVotesCount, value)
    }

    fun toDestroyedIdeaVote(response: DestroyIdeaVoteNetworkResponse): IdeaVote {
        val idea = response.idea
            ?: throw Exception("missing data")
        val positiveVotesCount = idea.positiveVotesCount
            ?: throw Exception("missing positivesCount")
        val negativeVotesCount = idea.negativeVotesCount
            ?: throw Exception("missing negativesCount")

        // No vote value is passed here, so IdeaVote's value comes from whatever its two-argument
        // construction supplies.
        return IdeaVote(positiveVotesCount, negativeVotesCount)
    }
}
