/*
 * Groups nullable rated-ranking data: the current profile's entry, its position, job and address.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatedRankingMetaEntity(
		val currentProfile: RatedRankingItemEntity?,
		val currentPosition: Int?,
		val job: JobEntity?,
		val address: AddressEntity?
)
