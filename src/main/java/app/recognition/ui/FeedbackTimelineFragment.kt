/*
 * Hosts three PerformanceSurveysFragment pages in a ViewPager linked to a TabLayout, and tells a
 * HomeSearchListener parent to turn search on. The pager adapter creates its pages once, with the
 * arguments 1, 2 and 3, and titles them by position as sent, received and my team.
 */
package app.recognition.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import home.HomeSearchListener
import com.google.android.material.tabs.TabLayout
import com.guudjob.qpeople.R

class FeedbackTimelineFragment : Fragment() {

    private val parentCallback by lazy { parentFragment as? HomeSearchListener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_feedback_timeline, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Turns search on; the communication timeline turns it off in its own onViewCreated.
        parentCallback?.setSearchEnabled(isEnabled = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // childFragmentManager nests the page fragments under this fragment, so they are tied to
        // its lifecycle.
        requireView().findViewById<ViewPager>(R.id.pager).adapter = FeedbackPagerAdapter(childFragmentManager, context)
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With this behavior only the visible page reaches the resumed state; the other pages stay
     * started.
     */
    class FeedbackPagerAdapter(fm: FragmentManager, private val context: Context?) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * All three fragments are created when the adapter is built, and getItem returns these
         * same instances every time.
         */
        private val tabs = arrayOf(PerformanceSurveysFragment.newInstance(1), PerformanceSurveysFragment.newInstance(2), PerformanceSurveysFragment.newInstance(3))

        override fun getItem(position: Int): Fragment = tabs[position]

        override fun getCount(): Int = tabs.size

        /**
         * Returns null when context is null. Positions outside 0 to 2 get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context?.getString(R.string.feedback_tab_title_sent)
                1 -> context?.getString(R.string.feedback_tab_title_received)
                2 -> context?.getString(R.string.feedback_tab_title_my_team)
                else -> ""
            }
        }
    }

    companion object {

        fun newInstance() = FeedbackTimelineFragment()
    }
}
