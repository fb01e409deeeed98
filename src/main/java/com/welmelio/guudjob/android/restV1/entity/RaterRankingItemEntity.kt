/*
 * One rater ranking entry; every field is nullable, including the fractional point total.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RaterRankingItemEntity(
        val id: String?,
        val name: String?,
        val surname: String?,
        val avatar: AvatarEntity?,
        val totalPoints: Double?
)
