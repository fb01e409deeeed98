package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyBlockAnswersResponse

/**
 * Identity function over CreatePerformanceSurveyBlockAnswersResponse, returning its argument
 * unchanged where a response mapping step is expected.
 */
internal object PerformanceSurveyBlockAnswersIdentity :
    (CreatePerformanceSurveyBlockAnswersResponse) -> CreatePerformanceSurveyBlockAnswersResponse {

    override fun invoke(it: CreatePerformanceSurveyBlockAnswersResponse) = it
}
