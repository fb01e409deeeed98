/*
 * Pairs the current user's wrapped ranking entry with a nullable position.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RaterRankingMetaEntity(
		val currentUser: RaterRankingCurrentUserEntity?,
		val currentPosition: Int?
)
