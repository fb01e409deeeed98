/*
 * Holds one user's display and permission settings as nullable flags, a list of integer action
 * codes and a help-button string, with data-class equality and copy.
 */
package com.welmelio.guudjob.android.restV1.entity

/**
 * Every field is nullable, so a missing setting stays null, and callers must decide whether null
 * means allowed or hidden.
 */
data class UserDetailConfigurationEntity(
    val canEdit: Boolean?,
    val availableActions: List<Int>?,
    val canRequestRatings: Boolean?,
    val internalInvitationEnabled: Boolean?,
    val chatEnabled: Boolean?,
    val canShare: Boolean?,
    val canShowPublicRatings: Boolean?,
    val canShowInternalRecognitions: Boolean?,
    val canShowUserProgress: Boolean?,
    val canShowRanking: Boolean?,
    val canShowOnboarding: Boolean?,
    val canShowJobRanking: Boolean?,
    val canShowTabs: Boolean?,
    val canShowSingleInfo: Boolean?,
    val helpButton: String?,
)
