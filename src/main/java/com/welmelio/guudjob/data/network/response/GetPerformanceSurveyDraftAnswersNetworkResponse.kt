/*
 * Holds draft survey answers as a nullable list, with no pagination.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveyDraftAnswersNetworkResponse (
    val answers: List<SurveyAnswerEntity>? )
