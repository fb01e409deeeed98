package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse

/**
 * Discards a CreateInternalSurveyAnswersResponse and returns Unit, where a handler is required but
 * unused.
 */
internal object InternalSurveyAnswersSink : (CreateInternalSurveyAnswersResponse) -> Unit {

    override fun invoke(it: CreateInternalSurveyAnswersResponse) = Unit
}
