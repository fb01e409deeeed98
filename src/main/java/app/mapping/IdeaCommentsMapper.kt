/*
 * Turns a network page of idea comments into a paginated model, converting each comment with the
 * idea comment mapper and copying the previous and next page values.
 */
package app.mapping

import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import java.util.ArrayList

class IdeaCommentsMapper {

    fun mapIdeaComments(response: IdeaCommentsNetworkResponse): IdeaCommentsPaginated {
        // The mapped list is copied into an ArrayList so the result holds that concrete type; a
        // null list throws before pagination is read.
        val ideaComments: ArrayList<IdeaComment> = response.comments
            ?.map { IdeaCommentMapper.toIdeaComment(it) }
            ?.let { ArrayList(it) } ?: throw Exception("missing comments list")
        val pagination: Pagination = response.pagination
            ?.let { Pagination(it.prevPage, it.nextPage) }
            ?: throw Exception("missing ideas list")
        return IdeaCommentsPaginated(ideaComments, pagination)
    }

}
