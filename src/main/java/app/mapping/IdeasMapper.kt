/*
 * Converts a page of ideas from the network into a paginated model, mapping each idea with the
 * idea mapper and keeping the previous and next page markers.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeasPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetIdeasNetworkResponse
import java.util.ArrayList

class IdeasMapper {

    @Throws(Exception::class)
    fun mapIdeas(response: GetIdeasNetworkResponse): IdeasPaginated {
        // A null list throws, while an empty list simply gives an empty page.
        val ideas: ArrayList<Idea> = response.ideas
            ?.map { IdeaMapper.toIdea(it) }
            ?.let { ArrayList(it) } ?: throw Exception("missing ideas list")

        val pagination: Pagination = response.pagination
            ?.let { Pagination(it.prevPage, it.nextPage) }
            ?: throw Exception("missing pagination")
        return IdeasPaginated(ideas, pagination)
    }

}
