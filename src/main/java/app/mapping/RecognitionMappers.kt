/*
 * Wraps a recognition entity into a recognition object holding an internal recognition, a group
 * recognition, or both, each converted by its own mapper.
 */
package app.mapping

import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.data.network.response.RecognitionEntity

class RecognitionMappers {

    companion object {
        @Throws(Exception::class)
        fun mapRecognitionObject(entity: RecognitionEntity): RecognitionObject {
            // At least one of the two kinds must be present; this check also covers a null
            // recognitionObject, since both safe calls then yield null.
            if(entity.recognitionObject?.internalRecognition == null && entity.recognitionObject?.groupalRecognition == null)
                throw RuntimeException("Both internal and groupal recongition objects are null")

            // Past the check, recognitionObject is read without a safe call, and whichever kind is
            // absent stays null in the result.
            return RecognitionObject(
                    entity.recognitionObject.internalRecognition?.let {
                        InternalRecognitionMappers.mapInternalRecognition(
                            it
                        )
                    },
                    entity.recognitionObject.groupalRecognition?.let { GroupRecognitionMapper.toGroupRecognition(it) })
        }
    }

}
