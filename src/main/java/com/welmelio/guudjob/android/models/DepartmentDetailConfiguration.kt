package com.welmelio.guudjob.android.models

/**
 * What the department screen offers the viewer; instructionsUrl is null when there is no help.
 */
data class DepartmentDetailConfiguration(
    val canPerformOpenRating: Boolean,
    val instructionsUrl: String?
)
