/*
 * Pager adapter that maps each position in the tab list to that tab's title and fragment, so the
 * list order is the order on screen.
 */
package ui.hometabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabsAdapter(
    private val pages: List<HomeTab>,
    fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager)
{

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): String {
        return pages[position].title
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment yet for the position.
     */
    override fun getItem(position: Int): Fragment {
        return pages[position].createFragment()
    }

}
