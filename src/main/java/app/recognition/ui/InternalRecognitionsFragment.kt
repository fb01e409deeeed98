/*
 * Shows a paged list of ratings from RatingsViewModel in a RecyclerView and opens a detail screen
 * when one is tapped. onActivityCreated wires the recycler and swipe-refresh, then observes the
 * view model's ratings, which feed one adapter kept for the fragment's lifetime, and its load
 * state, which drives the loading overlay and error toast. Scrolling to the last item loads more
 * while pagination reports a next page.
 */
package app.recognition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.KeyboardUtils
import app.ext.showToast
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import feedback.viewmodels.RatingsViewModel
import app.ui.timeline.RatingClickListener
import app.ui.timeline.RatingsAdapter

class InternalRecognitionsFragment : Fragment(), RatingClickListener {

    private val viewModel: RatingsViewModel by lazy {
        ViewModelProviders.of(this).get(RatingsViewModel::class.java)
    }

    private val adapter by lazy {
        // Built once, on first access, from the view model's current list; ratings must already
        // hold a non-null list then, otherwise the !! throws.
        RatingsAdapter(viewModel.ratings.getValue()!!, this)
    }

    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager
                // Runs on every scroll callback and relies on the LinearLayoutManager set in
                // setupRecycler.
                if (KeyboardUtils.isLastItemVisible(layoutManager as LinearLayoutManager)) {
                    val pagination = viewModel.pagination.getValue() as Pagination?
                    if (pagination?.nextPage != null) {
                        viewModel.loadRatings()
                    }
                }
            }
        }
    }

    companion object {
        fun create(): InternalRecognitionsFragment {
            return InternalRecognitionsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_internal_recognitions_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()

        viewModel.ratings.observe(viewLifecycleOwner) { ratings ->
            submitRatings(ratings)
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here, before super, while requireView
        // still returns the view.
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_homepage).adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops both the overlay and the refresh spinner so neither is left showing.
        showLoading(false)
    }

    override fun onRatingSelected(rating: Rating) {
        activity?.let {
            IntentHelper.startActivity(
                    it,
                    RegularRatingDetailActivity::class.java,
                    "destinationParam" to rating.id
            )
        }
    }

    /**
     * Empties the list first, so the observer clears the adapter, and drops the pagination before
     * loadRatings runs.
     */
    fun refresh() {
        viewModel.ratings.setValue(ArrayList())
        viewModel.pagination.setValue(null)
        viewModel.loadRatings()
    }

    private fun setupViews() {
        setupRecycler()
        setupRefresh()
    }

    private fun setupRecycler() {
        val recyclerHomepage = requireView().findViewById<RecyclerView>(ResourceIds.recycler_homepage)

        recyclerHomepage.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        recyclerHomepage.layoutManager = LinearLayoutManager(context)
        recyclerHomepage.addOnScrollListener(scrollListener)
        recyclerHomepage.adapter = adapter
    }

    private fun setupRefresh() {
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh)
        swipeRefresh.setOnRefreshListener { refresh() }
    }

    private fun handleState(state: RatingsViewModel.RatingsLoadState?) {
        // Error also shows a network-error toast. A null state falls to else and throws.
        when (state) {
            RatingsViewModel.RatingsLoadState.Idle -> showLoading(false)
            RatingsViewModel.RatingsLoadState.InProgress -> showLoading(true)
            RatingsViewModel.RatingsLoadState.Success -> showLoading(false)
            RatingsViewModel.RatingsLoadState.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<FrameLayout>(ResourceIds.loading_layout).visibility = if (show) View.VISIBLE else View.GONE
        // The swipe spinner is turned off even when show is true, so only the overlay marks
        // loading.
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).isRefreshing = false
    }

    private fun submitRatings(ratings: ArrayList<Rating>?) {
        // A null list leaves the adapter unchanged.
        if (ratings != null) {
            adapter.replaceItems(ratings)
        }
    }
}
