package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity

/**
 * Interface implemented by classes that need to access
 * API V1 create ack endpoint
 */
interface ICreateAckInterface : IRestInterface {
    /**
     * The created recognition is delivered together with its survey, so both can be handled at
     * once.
     */
    fun onSuccess(recognition: InternalRecognitionEntity, survey: InternalRecognitionSurveyEntity?)
}
