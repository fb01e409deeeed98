/*
 * Builds IdeaComment models either from a comment entity or from a network response that wraps
 * one. The response form unwraps ideaComment and passes it to the entity form, so both apply the
 * same checks. Id, creation time and comment text are required.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.android.restV1.mapper.UserMapper
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse

class IdeaCommentMapper {
    companion object {
        fun toIdeaComment(entity: IdeaCommentEntity): IdeaComment {
            val id = entity.id ?: throw Exception("missing id")
            val creratedAt =
                entity.createdAt?.let { DateParser.parseIsoDateTime(it) } ?: throw Exception("missing creratedAt")
            val comment = entity.comment ?: throw Exception("missing comment")
            // The user is passed to UserMapper as is, with no null check here.
            val user = UserMapper.transform(entity.user)
            val createdByUser = entity.createdByUser ?: false

            return IdeaComment(
                id,
                creratedAt,
                comment,
                user,
                createdByUser
            )
        }

        fun toIdeaCommentFromResponse(response: IdeaCommentNetworkResponse): IdeaComment {
            // A null ideaComment gives the same "missing comment" message as null comment text
            // inside it.
            return response.ideaComment?.let { toIdeaComment(it) }
                ?: throw Exception("missing comment")
        }
    }
}
