/*
 * Bundles a list of RankingItem with its JobRankingConfiguration.
 */
package com.welmelio.guudjob.android.models

data class JobRanking(
    val items : List<RankingItem>,
    val configuration: JobRankingConfiguration
)
