/*
 * Bundles ranking items with their meta entity; both are nullable, so an empty reply leaves each
 * null.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.RatedRankingItemEntity
import com.welmelio.guudjob.android.restV1.entity.RatedRankingMetaEntity

data class RatedRankingResponse(
        val ranking: List<RatedRankingItemEntity>?,
        val meta: RatedRankingMetaEntity?)
