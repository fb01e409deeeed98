/*
 * Carries an optional status and performance survey response, each null by default.
 */
package com.welmelio.guudjob.data.network.response

data class CreatePerformanceSurveyAnswersResponse(
    val status: Int? = null,
    val surveyResponse: PerformanceSurveyResponse? = null
)
