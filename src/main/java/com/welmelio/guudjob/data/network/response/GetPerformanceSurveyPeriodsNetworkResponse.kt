/*
 * Holds survey periods as a nullable list, without pagination.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveyPeriodsNetworkResponse(
    val surveyPeriods: List<SurveyPeriodEntity>?)
