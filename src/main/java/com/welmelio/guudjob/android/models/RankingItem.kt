/*
 * Holds one user's ranking value and optional absolute position.
 */
package com.welmelio.guudjob.android.models

data class RankingItem (
    val userId: String,
    val name: String,
    val thumbnail: String?,
    val picture: String?,
    val value: Double,
    val absolutePosition: Int?
) {
    /**
     * Equal whenever userIds match, whatever the value or position; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is RankingItem && this.userId == other.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
}
