package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

/**
 * Identity function over CreatePerformanceSurveyAnswersResponse: the argument is returned as is,
 * with no mapping applied.
 */
internal object PerformanceSurveyAnswersIdentity :
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {

    override fun invoke(it: CreatePerformanceSurveyAnswersResponse) = it
}
