package com.welmelio.guudjob.android.models

/**
 * What creating an acknowledgement for one profile needs: the profile, its company, the badge and
 * the reasons to pick from.
 */
data class CreateAcknowledgementConfiguration(
    val profile: Profile,
    val company: Company?,
    val badgeUrl: String,
    val reasons: List<AcknowledgementReason>,
    val helpButtonText: String?,
    val canSendPrivately: Boolean
)
