package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse

/**
 * Accepts a CreateInternalSurveyAnswersResponse and discards it, for callers that need no result.
 */
internal object InternalSurveyAnswersReceiver : (CreateInternalSurveyAnswersResponse) -> Unit {

    override fun invoke(it: CreateInternalSurveyAnswersResponse) = Unit
}
