/*
 * Converts an internal recognition entity into the app model by handing its profile, reason,
 * rating user and visibility to their own mappers.
 */
package app.mapping

import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.mapper.RatingVisibilityMapper
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

class InternalRecognitionMappers {

    companion object {
        /**
         * Required fields are read in argument order: id, profile, reason, user, and the first
         * missing one throws before the rest are touched. A new profile mapper is created on each
         * call, the comment passes through unchanged, and a missing visibility means the
         * recognition is not private.
         */
        @Throws(Exception::class)
        fun mapInternalRecognition(internalRecognitionEntity: InternalRecognitionEntity): InternalRecognition =
            InternalRecognition(
                id = internalRecognitionEntity.id ?: throw Exception("missing id"),
                profile = ProfileMapper().transformProfile(internalRecognitionEntity.profile ?: throw Exception("missing profile")),
                comment = internalRecognitionEntity.comment,
                reason = RecognitionReasonMappers.mapRecognitionReason(internalRecognitionEntity.reason ?: throw Exception("missing reason")),
                user = UserMapper.transform(internalRecognitionEntity.ratingUser ?: throw Exception("missing user")),
                isPrivate = internalRecognitionEntity.visibility?.let { RatingVisibilityMapper.transform(it) } ?: false
            )
    }

}
