/*
 * Converts a group recognition entity into a GroupRecognition model, combining its own fields with
 * results from RecognitionReasonMappers, UserMapper and RatingVisibilityMapper. Id, group name,
 * reason and rating user are required, while the image URL, comment and visibility may be absent.
 */
package app.mapping

import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity
import com.welmelio.guudjob.android.restV1.mapper.RatingVisibilityMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

class GroupRecognitionMapper {
    companion object {
        fun toGroupRecognition(groupRecognition: GroupalRecognitionEntity): GroupRecognition {
            val id = groupRecognition.id ?: throw Exception("missing id")
            // A null groupImage and a null url on it both give a null groupImageUrl rather than an
            // error.
            val groupImageUrl = groupRecognition.groupImage?.url
            val groupName = groupRecognition.groupName ?: throw Exception("missing group name")
            val comment = groupRecognition.comment
            val reason = groupRecognition.reason?.let { reason ->
                RecognitionReasonMappers.mapRecognitionReason(reason)
            } ?: throw Exception("missing reason")

            val ratingUser = UserMapper.transform(
                groupRecognition.ratingUser ?: throw Exception("missing user")
            )

            // A null visibility skips RatingVisibilityMapper and yields false.
            val ratingVisibility = groupRecognition.visibility?.let {
                RatingVisibilityMapper.transform(it)
            } ?: false

            return GroupRecognition(
                id,
                groupImageUrl,
                groupName,
                comment,
                reason,
                ratingUser,
                ratingVisibility,
            )
        }
    }
}
