/*
 * Reply for a survey block: status, next block id and response id, each defaulting to null.
 */
package com.welmelio.guudjob.data.network.response

data class CreatePerformanceSurveyBlockAnswersResponse(
    val status: Int? = null,
    val nextBlockId: String? = null,
    val surveyResponseId: String? = null
)
