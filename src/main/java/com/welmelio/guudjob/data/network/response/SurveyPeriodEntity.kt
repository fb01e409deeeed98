/*
 * Holds a period's blocks, its start and end dates as strings, and a nullable draft id.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyPeriodEntity(
    val id: String?,
    val blocks: List<SurveyBlockEntity>?,
    val startDate: String?,
    val endDate: String?,
    val surveyResponseDraftId: String?
)
