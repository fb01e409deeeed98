/*
 * Feeds a two-page pager with ranking fragments for one user. Position 0 is the context ranking
 * and position 1 the activity ranking, and both are built through their factories with the same
 * user id. Page titles are read from the supplied list by position.
 */
package ranking

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ranking2.ActivityUserRankingFragment
import app.ranking2.ContextUserRankingFragment
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

class RankingPagerAdapter(
    private val userId: String,
    private val titles: List<String>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(pos: Int): UserRankingFragment {
        // Only positions 0 and 1 are valid because getCount returns 2, so the else branch throws
        // for anything else.
        return when (pos) {
            0 -> ContextUserRankingFragment.Factory.newInstance(userId)
            1 -> ActivityUserRankingFragment.Factory.newInstance(userId)
            else -> throw Exception("this cannot happen")
        }
    }

    override fun getPageTitle(position: Int): String {
        // titles must have at least two entries, or this throws for the second page.
        return titles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
