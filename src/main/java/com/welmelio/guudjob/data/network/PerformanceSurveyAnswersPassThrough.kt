package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

/**
 * Passes a CreatePerformanceSurveyAnswersResponse straight back to the caller, serving as a
 * mapping step that changes nothing.
 */
internal object PerformanceSurveyAnswersPassThrough :
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {

    override fun invoke(it: CreatePerformanceSurveyAnswersResponse) = it
}
