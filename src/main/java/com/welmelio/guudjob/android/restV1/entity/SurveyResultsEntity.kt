/*
 * Survey percentage and target as nullable Float values, compared by value.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SurveyResultsEntity(
        val surveyPercentage: Float?,
        val surveyTarget: Float?
)
