/*
 * Shows the push surveys held by PushSurveyViewModel and starts the survey screen for whichever
 * one the adapter reports. Once its activity is created, the fragment observes the survey list and
 * load state, driving the adapter, empty text and loading overlay from them. Swipe-to-refresh and
 * the return from a survey both call reloadSurveys, which empties the list and asks the ViewModel
 * to load again. An optional title argument, when present, is written into the title view.
 */
package app.recognition.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.showToast
import app.res2.ResourceIds
import app.timeline.ui.SurveyAdapter
import app.timeline.ui.PushSurveyCallback
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity
import feedback.viewmodels.PushSurveyViewModel
import java.util.ArrayList

/**
 * Lists push surveys and opens the selected one
 */
class PushSurveysFragment : Fragment(), PushSurveyCallback {

    companion object {
        private const val REQUEST_CODE_TAKE_SURVEY = 37

        /**
         * A null title is stored as it is, and setupView then leaves the title view unchanged.
         */
        fun newInstance(title: String?): PushSurveysFragment {
            val fragment = PushSurveysFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: PushSurveyViewModel by lazy { ViewModelProviders.of(this).get(PushSurveyViewModel::class.java) }

    /**
     * The !! requires surveys to hold a list by the time setupRecycler first reads the adapter.
     */
    private val adapter by lazy { SurveyAdapter(viewModel.surveys.value!!, this) }

    override fun onPushSurvey(survey: PushSurvey) {
        // The request code makes onActivityResult reload the list when the survey screen finishes.
        PushSurveyActivity.launch(this, survey.id, survey.firstBlockId, REQUEST_CODE_TAKE_SURVEY, survey.name, survey.anonymous)
    }

    /**
     * Posts an empty list before loading, so the old surveys vanish at once. It is public, so code
     * outside the fragment can also trigger a reload.
     */
    fun reloadSurveys() {
        viewModel.surveys.value = arrayListOf()
        viewModel.loadSurveys()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()

        viewModel.surveys.observe(viewLifecycleOwner, Observer(::submitSurveys))
        viewModel.state.observe(viewLifecycleOwner, Observer(::applyState))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass is always called first. The list is then reloaded for every result of the
        // survey screen, including cancellation.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TAKE_SURVEY)
            reloadSurveys()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_push_surveys_list, container, false)

    override fun onPause() {
        super.onPause()
        setLoading(false)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here while requireView still returns
        // the view.
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        arguments?.getString("title")?.let {
            requireView().findViewById<TextView>(ResourceIds.titleText).text = it
        }

        setupRecycler()
        setupRefresh()
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener {
            reloadSurveys()
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = adapter
    }

    private fun setLoading(loading: Boolean) {
        // The refresh spinner is always stopped, and the empty text is only hidden here.
        // submitSurveys is what shows it again.
        requireView().findViewById<FrameLayout>(ResourceIds.loadingLayout).visibility = if (loading) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).isRefreshing = false

        if (loading)
            requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = View.GONE
    }

    private fun applyState(state: PushSurveyViewModel.PushSurveyState) {
        // Only InProgress shows the overlay, and Error also shows a network error toast.
        when (state) {
            PushSurveyViewModel.PushSurveyState.Idle -> {
                setLoading(false)
            }

            PushSurveyViewModel.PushSurveyState.InProgress -> {
                setLoading(true)
            }

            PushSurveyViewModel.PushSurveyState.Success -> {
                setLoading(false)
            }

            PushSurveyViewModel.PushSurveyState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
        }
    }

    private fun submitSurveys(list: ArrayList<PushSurvey>) {
        // The items are replaced first, and an empty list then makes the empty text visible.
        adapter.replaceItems(list)

        requireView().findViewById<TextView>(ResourceIds.emptyText).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

}
