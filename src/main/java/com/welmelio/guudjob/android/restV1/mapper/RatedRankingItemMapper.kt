/*
 * Turns rated ranking entities into RankingItem models carrying the user's id, joined name, avatar
 * URLs and average rating; the list overload logs and drops entries that fail.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.entity.RatedRankingItemEntity
import app.common.Logger
import app.common.UserAddressFormatter

class RatedRankingItemMapper {

    private val logTag by lazy { javaClass.simpleName }

    fun transform(item: RatedRankingItemEntity, position: Int? = null): RankingItem {
        val user = item.user
        val userId = user?.id
        // Both the user object and its id are required, and either missing throws the same
        // exception.
        if (user == null || userId == null) throw Exception("missing user id")
        val name = user.name?.let { UserAddressFormatter.joinNameParts(it, user.surname) }
                ?: throw Exception("missing name")
        val avatar = user.avatar
        val avatarSmallUrl = avatar?.urlSmall
        val avatarMediumUrl = avatar?.urlMedium
        val averageRating = item.rating ?: throw Exception("missing rating")
        return RankingItem(userId, name, avatarSmallUrl, avatarMediumUrl, averageRating, position)
    }

    fun transform(items: List<RatedRankingItemEntity>): List<RankingItem> {
        val result = mutableListOf<RankingItem>()
        items.forEach {
            // Items are mapped without a position, so every result has a null position here.
            try { result.add(transform(it)) }
            catch (e: Exception) { Logger.instance.logError(logTag, e) }
        }
        return result
    }
}
