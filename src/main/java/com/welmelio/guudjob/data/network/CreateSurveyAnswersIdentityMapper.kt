/*
 * Returns the given survey-answers creation response instance itself, letting it fill a
 * function-typed mapping parameter without any conversion.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

object CreateSurveyAnswersIdentityMapper : (CreatePerformanceSurveyAnswersResponse) ->
        CreatePerformanceSurveyAnswersResponse {

    override fun invoke(it: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
        return it
    }

}
