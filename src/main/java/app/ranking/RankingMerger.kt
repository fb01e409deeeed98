/*
 * Builds a new list with the current user's entry merged into a ranking page; the given list is
 * left unchanged.
 */
package app.ranking

import com.welmelio.guudjob.android.models.RankingItem

/**
 * Puts the current user's row into a ranking page: the page's rows, which come without positions,
 * take their place in the page (1, 2, ...), the user's own entry replaces any row of the same user
 * in the page, and the rows come out ordered by absolute position, rows without one last.
 */
class RankingMerger {

    /**
     * Example: page [A, B, U] without positions and user entry U at 57: A becomes 1, B becomes 2,
     * the page's U is dropped, giving A, B, U(57).
     */
    fun merge(ranking: List<RankingItem>, currentUser: RankingItem): List<RankingItem> {
        // RankingItem equality is by user id alone, so this drops the page's copy of the user.
        val others = ranking.mapIndexed { index, item -> item.copy(absolutePosition = item.absolutePosition ?: index + 1) }
            .filter { it != currentUser }
        return (others + currentUser).sortedWith(compareBy(nullsLast()) { it.absolutePosition })
    }
}
