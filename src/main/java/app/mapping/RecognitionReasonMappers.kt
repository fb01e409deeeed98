/*
 * Converts a recognition reason entity into the app model, requiring id, name and avatar and
 * converting the avatar with the avatar mapper.
 */
package app.mapping

import com.welmelio.guudjob.android.models.InternalRecognitionReason
import com.welmelio.guudjob.android.restV1.entity.ReasonEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper

class RecognitionReasonMappers {

    companion object {
        /**
         * The fields are checked in the order id, name, avatar, and the first absent one throws.
         */
        @Throws(Exception::class)
        fun mapRecognitionReason(reason: ReasonEntity): InternalRecognitionReason =
            InternalRecognitionReason(
                id = reason.id ?: throw Exception("missing id"),
                name = reason.name ?: throw Exception("missing name"),
                image = AvatarMapper.transform(reason.avatar ?: throw Exception("missing image"))
            )
    }

}
