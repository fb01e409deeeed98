/*
 * Carries a performance survey response linking a profile and a survey; every field is nullable,
 * so callers must handle absent values.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PerformanceSurveyResponseEntity(
    val id: String?,
    val profile: ProfileEntity?,
    val survey: PerformanceSurveyEntity?,
    val linkEmailPreview: String?,
    val draft: Boolean?,
    val canEdit: Boolean?,
    val canContinue: Boolean?,
    val isValidated: Boolean?,
    val surveyPeriodId: String?,
    val firstBlockId: String?
) {
}
