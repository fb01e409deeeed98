/*
 * Hosts a ViewPager with tabs for partner and internal recognitions and removes pages based on
 * arguments and product updates. onViewCreated builds the pager adapter, links the TabLayout and
 * applies the argument flags through updateTabs. While resumed, ProductsUpdatedEvent messages run
 * the same removal. Each removal drops the tab and the adapter page at the same index, so the two
 * stay aligned.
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
import app.res2.ResourceIds
import com.google.android.material.tabs.TabLayout
import com.guudjob.qpeople.R
import events.ProductsUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import home.HomeSearchListener
import org.greenrobot.eventbus.ThreadMode

class RecognitionsTimelineFragment : Fragment() {

    private lateinit var pagerAdapter: RecognitionsPagerAdapter

    private val parentCallback by lazy {
        parentFragment as? HomeSearchListener
    }

    private val showCoworkersTab by lazy {
        // Only a missing arguments bundle yields true; a bundle without this key gives
        // getBoolean's default of false.
        arguments?.getBoolean("ARGS_SHOW_COWORKERS_TAB") ?: true
    }

    private val showClientsTab by lazy {
        arguments?.getBoolean("ARGS_SHOW_CLIENTS_TAB") ?: true
    }

    companion object {
        fun newInstance(showCoworkersTab: Boolean, showClientsTab: Boolean): RecognitionsTimelineFragment {
            val fragment = RecognitionsTimelineFragment()
            val args = Bundle()
            args.putBoolean("ARGS_SHOW_COWORKERS_TAB", showCoworkersTab)
            args.putBoolean("ARGS_SHOW_CLIENTS_TAB", showClientsTab)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The first flag controls index 1, which is the internal page, and the second controls index
     * 0, the partners page. Example: with two tabs and both flags false, index 1 is removed, the
     * count drops to 1 and the guard keeps index 0, so one tab always remains.
     */
    private fun updateTabs(showSurveysTab: Boolean, showRecognitionsTab: Boolean) {
        val tab = requireView().findViewById<TabLayout>(ResourceIds.tab_layout)

        // Make sure one tab remains
        if (tab.tabCount <= 1) {
            return
        }

        if (!showSurveysTab) {
            tab.removeTabAt(1)
            pagerAdapter.removeTab(1)
        }

        if (!showRecognitionsTab && tab.tabCount > 1) {
            tab.removeTabAt(0)
            pagerAdapter.removeTab(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recognitions_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        pagerAdapter = RecognitionsPagerAdapter(childFragmentManager, context)

        val viewPager = requireView().findViewById<ViewPager>(ResourceIds.view_pager)
        viewPager.adapter = pagerAdapter

        val tabLayout = requireView().findViewById<TabLayout>(ResourceIds.tab_layout)
        tabLayout.setupWithViewPager(requireView().findViewById(ResourceIds.view_pager))

        // The clients flag is passed first, so it controls the internal page, and the coworkers
        // flag controls the partners page.
        updateTabs(showClientsTab, showCoworkersTab)

        parentCallback?.setSearchEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so events arrive only while the fragment is
        // resumed and the instance is never registered twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProductsUpdatedEvent) {
        val products = event.products
        // The review flag maps to index 1 and the recognition flag to index 0.
        updateTabs(products.review.show, products.recognition.show)
    }

    class RecognitionsPagerAdapter(fm: FragmentManager, private val context: Context?) : FragmentPagerAdapter(fm, 1) {

        private val fragments = mutableListOf<Fragment>(
                PartnersRecognitionsFragment.newInstance(),
                InternalRecognitionsFragment.create()
        )

        override fun getCount(): Int = fragments.size

        override fun getItemId(position: Int): Long {

            val fragment = getItem(position)

            // Ids follow the fragment type, not the position. After index 0 is removed, the
            // internal page keeps id 2, so FragmentPagerAdapter finds its existing fragment.
            return when (fragment) {
                is PartnersRecognitionsFragment -> 1L
                is InternalRecognitionsFragment -> 2L
                else -> throw RuntimeException("out of bounds")
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reporting every page as gone makes the pager rebuild all pages after
            // notifyDataSetChanged, which picks up the shifted positions.
            return POSITION_NONE
        }

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? {

            val fragment = getItem(position)

            return when (fragment) {
                is PartnersRecognitionsFragment -> context?.getString(R.string.recognitions_tab_title_partners)
                is InternalRecognitionsFragment -> context?.getString(R.string.recognitions_tab_title_clients)
                else -> ""
            }
        }

        // Removes a tab from the pager adapter and notifies that changed
        fun removeTab(position: Int) {
            // An empty list or a position past the end is ignored.
            if (fragments.isEmpty() || position >= fragments.size) {
                return
            }

            fragments.removeAt(position)
            notifyDataSetChanged()
        }
    }
}
