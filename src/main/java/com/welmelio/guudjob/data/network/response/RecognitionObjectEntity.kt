/*
 * Carries an internal and a groupal recognition in two nullable slots; nothing here requires
 * exactly one to be set.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity

data class RecognitionObjectEntity(
    val internalRecognition: InternalRecognitionEntity?,
    val groupalRecognition: GroupalRecognitionEntity?
)
