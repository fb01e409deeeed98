/*
 * Wraps the current user's rater ranking entry, which may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RaterRankingCurrentUserEntity(
		val rankingPosition: RaterRankingItemEntity?
)
