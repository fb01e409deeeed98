/*
 * Shows a searchable two-column grid of employees to evaluate in one performance survey and opens
 * the survey screen for a tapped profile. Once its view exists, the fragment observes its
 * ViewModel: list updates are copied into the adapter, and load states toggle the loading overlay
 * or show a network error toast. Scrolling to the end asks for the next page, submitting the
 * search starts a name search, and emptying the query clears the filter.
 */
package profilesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.showToast
import app.profile2.SimpleProfile
import app.ext.isLastItemVisible
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import session.SessionManager

class ProfilesFragment : Fragment(), ProfileSearchAdapter.OnProfileClickListener {

    /**
     * The ViewModel sets profiles to an empty list in init, so the !! holds. The adapter is
     * created once per fragment and outlives each view.
     */
    private val adapter by lazy { ProfileSearchAdapter(viewModel.profiles.value!!, this) }
    /**
     * Throws if the fragment was created without newInstance, which puts survey_id into the
     * arguments.
     */
    private val surveyId: String by lazy { arguments?.getString("survey_id")!! }

    private val viewModel: ProfileSearchViewModel by lazy {
        val currentUserId = SessionManager.getInstance().getCurrentUserId(context)
        // The ViewModel is scoped to this fragment, so the factory runs only the first time; later
        // lookups return the existing instance with its original ids and loaded pages.
        ViewModelProvider(this, ProfileSearchViewModelFactory(surveyId, currentUserId)).get(
            ProfileSearchViewModel::class.java)
    }

    private val scrollListener by lazy { ProfileScrollListener(this) }

    companion object Factory {
        fun newInstance(performanceSurveyId: String): ProfilesFragment {
            val fragment = ProfilesFragment()
            val args = Bundle()
            args.putString("survey_id", performanceSurveyId)
            fragment.arguments = args
            return fragment
        }
    }

    private fun handleState(state: ProfileSearchViewModel.LoadState?) {
        when(state) {
            ProfileSearchViewModel.LoadState.Idle ->  setLoading(false)
            ProfileSearchViewModel.LoadState.InProgress -> setLoading(true)
            ProfileSearchViewModel.LoadState.Success -> setLoading(false)
            ProfileSearchViewModel.LoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> {
                throw RuntimeException("invalid state")
            }
        }
    }

    private class ProfileScrollListener(private val fragment: ProfilesFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast holds for the grid set in setupRecycler, because GridLayoutManager extends
            // LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (isLastItemVisible(layoutManager)) {
                // nextPage is null before the first page arrives, so scrolling never starts the
                // first load; the ViewModel's InProgress guard drops repeated calls.
                if (fragment.viewModel.pagination.value?.nextPage != null)
                    fragment.viewModel.loadNextPage()
            }
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ResourceIds.profilesRecyclerView)!!.adapter = adapter
        requireView().findViewById<RecyclerView>(ResourceIds.profilesRecyclerView)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ResourceIds.profilesRecyclerView)!!.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(ResourceIds.profilesRecyclerView)!!.addOnScrollListener(scrollListener)
    }

    private fun setupSearch() {
        requireView().findViewById<SearchView>(ResourceIds.profilesSearchView)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Only an emptied query acts at once, reloading unfiltered page 1. Typed text waits
            // for submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText == null || newText.isEmpty()) {
                    viewModel.clearFilter()
                    return true
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    viewModel.searchByEmployeeName(query)
                }

                // Empties the grid right away; search results arrive later through the profiles
                // observer.
                adapter.replaceItems(arrayListOf())
                return true
            }

        })
    }

    private fun setupViews() {
        setupRecycler()
        setupSearch()
    }

    private fun setLoading(it: Boolean) {
        requireView().findViewById<FrameLayout>(ResourceIds.loadingLayout)!!.visibility = if (it) View.VISIBLE else View.GONE
    }

    private fun updateList(profiles: ArrayList<SimpleProfile>?) {
        if (profiles != null) {
            adapter.replaceItems(profiles)
        }
    }

    override fun onProfileClick(profile: SimpleProfile) {
        PerformanceSurveyActivity.launcher.start(this, profile.id, 31)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agile_feedback_profile_search, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay whenever the fragment pauses, whatever the current load state.
        setLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observers are tied to viewLifecycleOwner and removed with the view. On a recreated view,
        // LiveData delivers the current list and state, so already loaded pages reappear.
        viewModel.profiles.observe(viewLifecycleOwner, { profiles -> updateList(profiles) })
        viewModel.state.observe(viewLifecycleOwner, { state -> handleState(state) })
    }

    override fun onDestroyView() {
        // Detaching the adapter unregisters the old RecyclerView from it. The same adapter and
        // scroll listener are attached again by setupRecycler when a new view is created.
        requireView().findViewById<RecyclerView>(ResourceIds.profilesRecyclerView).adapter = null
        super.onDestroyView()
    }
}
