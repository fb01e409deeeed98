/*
 * Turns rater ranking entities into RankingItem models, putting the rater's total points where the
 * rated ranking puts an average rating; the list overload logs and drops entries that fail.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.entity.RaterRankingItemEntity
import app.common.Logger
import app.common.UserAddressFormatter

class RaterRankingItemMapper {

    private val logTag by lazy { javaClass.simpleName }

    fun transform(item: RaterRankingItemEntity, position: Int? = null): RankingItem {
        val id = item.id ?: throw Exception("missing id")
        val name = item.name ?: throw Exception("missing name")
        // Id, name and total points are required, while surname and avatar may be null and pass
        // through as nullable parts.
        val totalPoints = item.totalPoints ?: throw Exception("missing total points")
        val userName = UserAddressFormatter.joinNameParts(name, item.surname)
        val avatar = item.avatar
        val avatarSmallUrl = avatar?.urlSmall
        val avatarMediumUrl = avatar?.urlMedium
        return RankingItem(id, userName, avatarSmallUrl, avatarMediumUrl, totalPoints, position)
    }

    fun transform(items: List<RaterRankingItemEntity>): List<RankingItem> {
        val result = mutableListOf<RankingItem>()
        items.forEach {
            // No position is passed here, so list results carry a null position.
            try { result.add(transform(it)) }
            catch (e: Exception) { Logger.instance.logError(logTag, e) }
        }
        return result
    }
}
