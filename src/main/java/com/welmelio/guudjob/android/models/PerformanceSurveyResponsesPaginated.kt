package com.welmelio.guudjob.android.models

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

/**
 * Pairs one page of performance survey responses with its pagination state.
 */
data class PerformanceSurveyResponsesPaginated(
    val responses: ArrayList<PerformanceSurveyItemResponse>,
    val pagination: Pagination
)
