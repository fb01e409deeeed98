package com.welmelio.guudjob.android.models

/**
 * What the company screen offers the viewer; instructionsUrl is null when there is no help.
 */
data class CompanyDetailConfiguration(
    val canPerformOpenRating: Boolean,
    val canShowProfiles: Boolean,
    val instructionsUrl: String?
)
