/*
 * Holds a survey list and its survey count from a network reply; either may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveysNetworkResponse(
        val surveysCount: Int?,
        val surveys: List<SurveyEntity>?
)
