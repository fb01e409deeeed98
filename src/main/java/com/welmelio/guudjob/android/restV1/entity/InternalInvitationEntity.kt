/*
 * Carries the points earned from an internal invitation, possibly null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalInvitationEntity(
    val earnedPoints: Int?
)
