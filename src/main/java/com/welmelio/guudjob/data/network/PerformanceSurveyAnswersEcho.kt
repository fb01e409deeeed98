package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

/**
 * Returns the given CreatePerformanceSurveyAnswersResponse unchanged, for call sites that need a
 * mapper but no conversion.
 */
internal object PerformanceSurveyAnswersEcho :
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {

    override fun invoke(it: CreatePerformanceSurveyAnswersResponse) = it
}
