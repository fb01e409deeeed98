/*
 * Immutable survey record; all five fields are nullable, so callers must null-check each one.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleSurveyEntity(
        val name: String?,
        val id: String?,
        val profileId: String?,
        val isSelfEvaluation: Boolean?,
        val anonymous: Boolean?
)
