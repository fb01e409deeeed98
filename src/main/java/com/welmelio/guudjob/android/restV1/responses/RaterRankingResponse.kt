/*
 * Bundles ranking items with their meta entity; both are nullable, so each needs its own null
 * check.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.RaterRankingItemEntity
import com.welmelio.guudjob.android.restV1.entity.RaterRankingMetaEntity

data class RaterRankingResponse(
        val ranking: List<RaterRankingItemEntity>?,
        val meta: RaterRankingMetaEntity?
)
