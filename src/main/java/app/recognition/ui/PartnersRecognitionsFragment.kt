/*
 * Shows a paged list of recognitions from RecognitionsViewModel and opens their detail screen on
 * click. onViewCreated sets up the list and the swipe refresh, then observes the recognitions and
 * the load state. Reaching the list end loads the next page while the pagination has one. A
 * refresh clears the list and the pagination before loading again. Group recognitions open the
 * same detail activity with an extra true flag.
 */
package app.recognition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.showToast
import app.ext.isAtEnd
import app.timeline.ui.RecognitionAdapter
import app.timeline.ui.RecognitionListener
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import feedback.viewmodels.RecognitionsViewModel

class PartnersRecognitionsFragment : Fragment(), RecognitionListener {

    private val viewModel by lazy {
        ViewModelProviders.of(this)[RecognitionsViewModel::class.java]
    }

    private val adapter: RecognitionAdapter by lazy {
        // Used first in setupRecyclerView, so viewModel.recognitions must already hold a list; a
        // null value throws here.
        RecognitionAdapter(viewModel.recognitions.value!!, this)
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy { RecognitionScrollListener() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        viewModel.recognitions.observe(viewLifecycleOwner) { showRecognitions(it) }
        viewModel.state.observe(viewLifecycleOwner) { handleLoadState(it) }
    }

    private fun setupViews() {
        // recycler
        setupRecyclerView()

        // swipe refresh
        setupRefresh()
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLinear).setOnRefreshListener { refreshData() }
    }

    private fun setupRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.recognitionsRecycler)) {
            addItemDecoration(DividerItemDecoration(this@PartnersRecognitionsFragment.context, RecyclerView.VERTICAL))
            layoutManager = LinearLayoutManager(this@PartnersRecognitionsFragment.context)
            addOnScrollListener(scrollListener)
            // The label is needed because inside with, a plain adapter would mean the
            // RecyclerView's own property, not this fragment's.
            adapter = this@PartnersRecognitionsFragment.adapter
        }
    }

    /**
     * The swipe spinner is always cleared, so during a reload only the progress overlay shows.
     */
    private fun setLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progressBarContainer).visibility = if (loading) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLinear).isRefreshing = false
    }

    private fun showRecognitions(recognitions: ArrayList<RecognitionObject>?) {
        if (recognitions != null) {
            // Each emission replaces all items with the new list; a null value leaves the adapter
            // unchanged.
            adapter.replaceItems(recognitions)
        }
    }

    private fun handleLoadState(loadState: RecognitionsViewModel.LoadState?) {
        // Unlike the communication timeline, a null or unlisted state does not throw; it shows a
        // generic error toast instead.
        when (loadState) {
            RecognitionsViewModel.LoadState.Idle -> setLoading(false)
            RecognitionsViewModel.LoadState.InProgress -> setLoading(true)
            RecognitionsViewModel.LoadState.Success -> setLoading(false)
            RecognitionsViewModel.LoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> {
                setLoading(false)
                showToast(R.string.popup_text_generic_error)
            }
        }
    }

    fun refreshData() {
        // Clears the list and the pagination before calling loadNextPage. While the pagination is
        // null, the scroll listener also stops requesting pages.
        viewModel.recognitions.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_internal_recognitions_list, container, false)

    override fun onInternalRecognitionClicked(internalRecognition: InternalRecognition) {
        // Opens the detail screen for a single recognition by its id.
        AcknowledgementDetailActivity.launch(this, internalRecognition.id)
    }

    override fun onGroupRecognitionClicked(groupRecognition: GroupRecognition) {
        // Opens the same detail screen; the true argument separates group recognitions from single
        // ones.
        AcknowledgementDetailActivity.launch(this, groupRecognition.id, true)
    }

    override fun onDestroyView() {
        // Detaches the adapter before super.onDestroyView, while requireView still returns the
        // view.
        requireView().findViewById<RecyclerView>(R.id.recognitionsRecycler).adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay on pause, even if a load is still in progress.
        setLoading(false)
    }

    private inner class RecognitionScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // A next page is requested only at the list end and only while the pagination reports
            // a nextPage; a null pagination blocks it.
            if (layoutManager.isAtEnd() && viewModel.pagination.value?.nextPage != null) {
                viewModel.loadNextPage()
            }
        }
    }

    companion object {

        fun newInstance() = PartnersRecognitionsFragment()
    }
}
