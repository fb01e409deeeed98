/*
 * Hosts one training list chosen by its default_tab argument and turns off search in its parent. A
 * default_tab of 1 embeds TrainingListFragment type 1, and any other value, or missing arguments,
 * embeds type 2.
 */
package app.recognition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import home.HomeSearchListener

class TrainingsTimelineFragment : Fragment() {

    companion object Factory {
        fun newInstance(defaultTab: Int): TrainingsTimelineFragment {
            val fragment = TrainingsTimelineFragment()

            val args = Bundle()
            args.putInt("default_tab", defaultTab)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * True only when default_tab equals 1. Missing arguments give null, which compares unequal, so
     * the result is false.
     */
    private val defaultTab: Boolean by lazy {
        arguments?.getInt("default_tab") == 1
    }

    /**
     * Non-null only when the parent fragment implements HomeSearchListener; otherwise the
     * setSearchEnabled call is skipped.
     */
    private val parentHost: HomeSearchListener? by lazy {
        parentFragment as? HomeSearchListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_trainings_onboardings_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Load the list fragment
        showTabs()
        // Disable search in the parent fragment
        parentHost?.setSearchEnabled(false)
    }

    /**
     * Display the trainings or onboardings list in the container
     */
    private fun showTabs() {
        val childFragment = if (defaultTab) {
            TrainingListFragment.newInstance(1)
        } else {
            TrainingListFragment.newInstance(2)
        }
        // replace removes any fragment already in the container, so running this again with a new
        // view still leaves a single list.
        childFragmentManager.beginTransaction()
            .replace(R.id.trainingsOnboardingsContainer, childFragment)
            .commit()
    }
}
