/*
 * Response to creating an acknowledgement: the new internal recognition and an optional survey,
 * both nullable.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity

data class CreateAckResponse(val internalRecognition: InternalRecognitionEntity?, val survey: InternalRecognitionSurveyEntity?)
