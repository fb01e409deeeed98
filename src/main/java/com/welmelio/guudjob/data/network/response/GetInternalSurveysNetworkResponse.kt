/*
 * Pairs a survey count with a survey list; both may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetInternalSurveysNetworkResponse (
    val surveysCount: Int?,
    val surveys: List<SurveyEntity>?)
