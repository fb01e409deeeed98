/*
 * Response that pairs an internal recognition with its rating detail configuration; either may be
 * null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

data class AcknowledgementResponse(val internalRecognition: InternalRecognitionEntity?, val internalRecognitionConfiguration: RatingDetailConfigurationEntity?)
