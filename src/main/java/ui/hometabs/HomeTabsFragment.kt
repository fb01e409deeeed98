/*
 * Home screen fragment holding a two-tab pager: the company timeline first, then either the
 * communication timeline or the global timeline. The choice comes from the arguments that
 * newInstance writes, and it is read lazily once. The tabs are built in onViewCreated, after the
 * pager view has been inflated.
 */
package ui.hometabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.fragment_home_tabs.pager

class HomeTabsFragment : Fragment() {


    companion object Factory {
        /**
         * Both values go into a new arguments Bundle, so they survive fragment recreation, and
         * args is stored even when it is null.
         */
        fun newInstance(showCommunication: Boolean, args: Bundle?): HomeTabsFragment {
            return HomeTabsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("SHOW_COMMUNICATION_INSTEAD_OF_GENERAL", showCommunication)
                    putBundle("ARG_COMMUNICATION_BUNDLE", args)
                }
            }
        }
    }

    private var communicationTab: CommunicationTab? = null

    // A communication bundle always shows the communication tab, whatever the flag says
    private val showCommunication by lazy {
        communicationArgs != null ||
            arguments?.getBoolean("SHOW_COMMUNICATION_INSTEAD_OF_GENERAL", false) ?: false
    }

    private val communicationArgs: Bundle? by lazy {
        arguments?.getBundle("ARG_COMMUNICATION_BUNDLE")
    }

    private fun setupTabs() {
        if (showCommunication) {
            communicationTab = CommunicationTab(context!!, communicationArgs)
        }
        // The list order sets the tab positions. communicationTab!! is non-null here because it
        // was assigned just above under the same lazily fixed flag.
        pager.adapter = HomeTabsAdapter(
            listOf(
                CompanyTab(context!!),
                if (showCommunication) communicationTab!! else GlobalTab(context!!)
            ),
            childFragmentManager
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

}
