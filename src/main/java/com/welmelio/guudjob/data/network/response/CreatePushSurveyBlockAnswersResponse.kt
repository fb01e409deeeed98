/*
 * Same shape as the performance block reply: status, next block id and response id, all null by
 * default.
 */
package com.welmelio.guudjob.data.network.response

data class CreatePushSurveyBlockAnswersResponse(
    val status: Int? = null,
    val nextBlockId: String? = null,
    val surveyResponseId: String? = null
)
