/*
 * Pairs a user with a rating for one ranking entry, either of which may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatedRankingItemEntity(
    val user: UserEntity?,
    val rating: Double?
)
