/*
 * Immutable training summary; daysToComplete is a nullable String, not a number.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleTrainingEntity (
        val title: String?,
        val id: String?,
        val daysToComplete: String?
)
