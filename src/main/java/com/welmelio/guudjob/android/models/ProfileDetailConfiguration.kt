package com.welmelio.guudjob.android.models

/**
 * Which sections of a profile's detail screen the viewer may see.
 */
data class ProfileDetailConfiguration(
    val mustShowExternalRatings: Boolean,
    val mustShowInternalRatings: Boolean,
    val mustShowAcknowledgements: Boolean,
    val mustShowRank: Boolean,
    val mustShowJobRanking: Boolean,
    val isVisible: Boolean
)
