/*
 * Holds a survey's id, name, description, doneAt string and results; every field may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PerformanceSurveyEntity (
    val id: String?,
    val name: String?,
    val description: String?,
    val doneAt: String?,
    val surveyResults: SurveyResultsEntity?
)
