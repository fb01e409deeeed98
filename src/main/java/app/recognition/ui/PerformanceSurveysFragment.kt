/*
 * Shows a paged, searchable list of performance survey responses whose kind comes from an integer
 * fragment argument. The ViewModel is built through a factory with that kind and holds the
 * response list, pagination and load state as LiveData. The fragment observes these once its
 * activity is created and maps them onto the adapter, the empty text and the loading overlay.
 * Submitting or clearing a search, swipe-to-refresh and returning from a survey all go through
 * reloadResponses, while scrolling to the last item asks for the next page. Tapping a response
 * opens its email preview, and editing either opens the survey directly or asks for confirmation
 * first.
 */
package app.recognition.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.KeyboardUtils
import app.ext.showToast
import app.res2.ResourceIds
import app.timeline.ui.SurveyResponseAdapter
import app.timeline.ui.SurveyResponseListener
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.utils.WebViewActivity
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import app.changejob.ViewModelFactory
import feedback.viewmodels.PerformanceSurveyResponsesViewModel
import java.util.ArrayList

/**
 * Lists performance survey responses of one type: sent, received or as a manager
 */
class PerformanceSurveysFragment : Fragment(), SurveyResponseListener {
    companion object {
        private const val REQUEST_CODE_TAKE_SURVEY = 1

        /**
         * Stores the integer under "type". surveyType only accepts 1 (Sent), 2 (Received) or 3
         * (AsManager), so any other value makes the first use of the ViewModel throw.
         */
        fun newInstance(type: Int): PerformanceSurveysFragment {
            val fragment = PerformanceSurveysFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy so that surveyType, which reads the arguments, is resolved on first access.
     * ViewModelProviders scopes the instance to this fragment, so the factory's type only counts
     * when the ViewModel is first created.
     */
    private val viewModel: PerformanceSurveyResponsesViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory(surveyType)).get(PerformanceSurveyResponsesViewModel::class.java)
    }

    /**
     * Missing arguments give a null key, which also lands in the throwing else branch. For
     * example, newInstance(2) resolves to Received.
     */
    private val surveyType: PerformanceSurveyResponsesViewModel.ResponseType by lazy {
        when (arguments?.getInt("type")) {
            1 -> PerformanceSurveyResponsesViewModel.ResponseType.Sent
            2 -> PerformanceSurveyResponsesViewModel.ResponseType.Received
            3 -> PerformanceSurveyResponsesViewModel.ResponseType.AsManager
            else -> throw RuntimeException("Unknown type")
        }
    }

    private val isSentState: Boolean by lazy {
        surveyType == PerformanceSurveyResponsesViewModel.ResponseType.Sent
    }

    private val isReceivedState: Boolean by lazy {
        surveyType == PerformanceSurveyResponsesViewModel.ResponseType.Received
    }

    private val isAsManagerState: Boolean by lazy {
        surveyType == PerformanceSurveyResponsesViewModel.ResponseType.AsManager
    }

    /**
     * The !! requires viewModel.responses to already hold a list when setupRecycler first reads
     * this. Later lists reach the adapter through replaceItems.
     */
    private val adapter by lazy {
        SurveyResponseAdapter(viewModel.responses.value!!, this, isSentState)
    }

    /**
     * Responses without a preview link are ignored without any feedback.
     */
    override fun onSurveyResponseSelected(response: PerformanceSurveyItemResponse) {
        response.linkEmailPreview?.let {
            WebViewActivity.openUrl(this, it)
        }
    }

    /**
     * Drafts open straight in the survey screen, while submitted responses go through the
     * confirmation dialog first.
     */
    override fun onSurveyEditRequested(response: PerformanceSurveyItemResponse) {
        if (response.draft)
            openSurvey(response)
        else
            showEditDialog(response)
    }

    /**
     * setupView reads views through requireView, which is available here. Both observers use
     * viewLifecycleOwner, so they are removed with the view and not registered twice if the view
     * is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupView()

        viewModel.responses.observe(viewLifecycleOwner, Observer(::onResponsesChanged))
        viewModel.state.observe(viewLifecycleOwner, Observer(::onStateChanged))
    }

    /**
     * The list is reloaded for every result of the survey screen, including cancellation, because
     * resultCode is not checked. Other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_TAKE_SURVEY)
            reloadResponses()
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_performance_survey_responses_list, container, false)

    /**
     * Clears the overlay and refresh spinner on every pause, whatever state the ViewModel is in.
     */
    override fun onPause() {
        super.onPause()
        setLoading(false)
    }

    /**
     * The lazily built adapter lives as long as the fragment, so it is detached from the
     * RecyclerView before the view goes. requireView still works here because super has not run
     * yet.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        setupSearch()
        setupRecycler()
        setupRefresh()
    }

    private fun setupSearch() {
        requireView().findViewById<SearchView>(ResourceIds.searchView).setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Only an emptied query is handled: it clears the survey id filter and reloads. Any
            // other typing returns false and is left to the default behaviour.
            override fun onQueryTextChange(newText: String): Boolean {
                if(newText == "") {
                    viewModel.surveyId.value = null
                    reloadResponses()
                    return true
                }
                return false
            }

            // The raw query text becomes the survey id filter, and the list is reloaded from
            // scratch.
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                viewModel.surveyId.value = query
                reloadResponses()
                return true
            }
        })
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener {
            reloadResponses()
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Asks for another page only when the last row is visible and pagination reports a
                // next page. A null pagination, as set by reloadResponses, blocks requests from
                // scrolling.
                if (KeyboardUtils.isLastItemDisplaying(recyclerView.layoutManager as LinearLayoutManager)) {
                    if (viewModel.pagination.value?.nextPage != null)
                        viewModel.loadResponses()
                }
            }
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).addOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = adapter
    }

    /**
     * The swipe spinner is switched off in every case, so only the overlay marks loading. The
     * empty text is hidden while loading but only becomes visible again through
     * onResponsesChanged.
     */
    private fun setLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(ResourceIds.loadingLayout).visibility = if (loading) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).isRefreshing = false

        if (loading)
            requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.GONE
    }

    /**
     * A null list leaves the adapter unchanged but still shows the empty text. The empty list
     * posted by reloadResponses shows the empty text until an InProgress state hides it.
     */
    private fun onResponsesChanged(list: ArrayList<PerformanceSurveyItemResponse>?) {
        list?.let {
            adapter.replaceItems(it)
        }

        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Every state except InProgress hides the overlay, and Error also shows a network toast. A
     * null value, which the parameter allows, falls to the else branch and throws.
     */
    private fun onStateChanged(state: PerformanceSurveyResponsesViewModel.PerformanceLoadState?) {
        when (state) {
            PerformanceSurveyResponsesViewModel.PerformanceLoadState.Idle -> {
                setLoading(false)
            }

            PerformanceSurveyResponsesViewModel.PerformanceLoadState.InProgress -> {
                setLoading(true)
            }

            PerformanceSurveyResponsesViewModel.PerformanceLoadState.Success -> {
                setLoading(false)
            }

            PerformanceSurveyResponsesViewModel.PerformanceLoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }

            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * The list and pagination are cleared before loadResponses is called. This empties the screen
     * at once, and the scroll listener sees no next page until new pagination arrives.
     */
    private fun reloadResponses() {
        viewModel.responses.value = arrayListOf()
        viewModel.pagination.value = null
        viewModel.loadResponses()
    }

    /**
     * Cancel only dismisses the dialog. Edit opens the same survey screen that drafts open
     * directly.
     */
    private fun showEditDialog(response: PerformanceSurveyItemResponse) {
        val context = requireContext()
        MaterialDialog(context).apply {
            title(R.string.performance_survey_edit_title)
            message(R.string.performance_survey_edit_dialog_message)
            positiveButton(R.string.action_edit) {
                openSurvey(response)
            }
            negativeButton(R.string.popup_main_cancel)
        }.show()
    }

    private fun openSurvey(it: PerformanceSurveyItemResponse) {
        // profile and firstBlockId are force-unwrapped, so a response lacking either throws here.
        // The request code brings the result back to onActivityResult, which reloads the list.
        PerformanceSurveyActivity.startWithExtras(this, it.profile!!.id, it.surveyId, it.firstBlockId!!, REQUEST_CODE_TAKE_SURVEY, "performance", 1, it.name, it.id, it.surveyPeriodId)
    }
}
