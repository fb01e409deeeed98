/*
 * Shows a paged, refreshable list of trainings of one type. The view model is built through a
 * factory that receives the type, and the adapter wraps the view model's current trainings list.
 * onActivityCreated wires the list, scroll paging and pull-to-refresh, then observes trainings and
 * load status. Every onResume resets the list and pagination and loads again. Scrolling to the
 * last item loads more while pagination reports a next page. Status changes drive the loading
 * container, the refresh spinner, the empty text and an error toast.
 */
package app.recognition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import app.common.KeyboardUtils
import app.ext.showToast
import kotlinx.android.synthetic.main.fragment_training_list.view.*
import training.TrainingAdapter
import app.training.TrainingListViewModel
import app.training.TrainingListViewModelFactory

class TrainingListFragment : Fragment() {

    companion object Factory {
        /**
         * The type goes into arguments and is read lazily by type, where requireArguments throws
         * if the fragment was built without them.
         */
        fun newInstance(type: Int): TrainingListFragment {
            val fragment = TrainingListFragment()

            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args

            return fragment
        }
    }

    private val type: Int by lazy {
        requireArguments().getInt("type")
    }

    private val viewModel: TrainingListViewModel by lazy {
        ViewModelProvider(this, TrainingListViewModelFactory(type)).get(
            TrainingListViewModel::class.java
        )
    }

    /**
     * First used in setupList, it requires the view model's trainings value to be non-null and an
     * ArrayList at that moment, or the !! or the cast throws.
     */
    private val adapter: TrainingAdapter by lazy {
        TrainingAdapter(
            viewModel.getTrainings().value!! as ArrayList<Training>
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_training_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupContent()
        // Both observers are bound to viewLifecycleOwner, so they are removed with the view and
        // registered again, without duplicates, when a new view is created.
        viewModel.getTrainings().observe(viewLifecycleOwner) { items ->
            showItems(items)
        }

        viewModel.getStatus().observe(viewLifecycleOwner) { state ->
            applyState(state)
        }
    }

    override fun onDestroyView() {
        requireView().trainingList.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        showLoading(false)
    }

    override fun onResume() {
        super.onResume()
        // Reload runs on every resume, including the first, so returning from TrainingActivity
        // rebuilds the list from the view model.
        reload()
    }

    private fun reload() {
        // While the fragment is resumed, setting the empty list notifies the trainings observer at
        // once, which clears the rows and shows the empty text until loadNextPage delivers data;
        // null pagination also stops scroll paging until a new pagination value is set.
        viewModel.getTrainings().value = arrayListOf()
        viewModel.getPagination().value = null
        viewModel.loadNextPage()
    }

    private fun setupContent() {
        setupList()
        setupRefresh()
    }

    private fun setupList() {
        requireView().trainingList.layoutManager = LinearLayoutManager(context)
        requireView().trainingList.addOnScrollListener(scrollListener)
        requireView().trainingList.adapter = adapter

        // Click Listener
        adapter.setOnItemClickListener {
            openTrainingDetail(it)
        }
    }

    private fun setupRefresh() {
        requireView().refreshLayout.setOnRefreshListener {
            reload()
        }
    }

    /**
     * Created lazily so the same listener instance is registered. Each scroll event checks whether
     * the last item is visible and asks for another page only when the current pagination has a
     * non-null nextPage.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                if (KeyboardUtils.isLastItemVisible(manager)) {
                    if (viewModel.getPagination().value?.nextPage != null) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    private fun showLoading(show: Boolean) {
        requireView().trainingContainer.visibility =
            if (show) View.VISIBLE else View.GONE

        // The pull-to-refresh spinner stops on every call. The empty text is hidden only when
        // showing, and otherwise left to showItems.
        requireView().refreshLayout.isRefreshing = false
        // Hide message show when empty
        if (show) {
            requireView().emptyText.visibility = View.GONE
        }
    }

    /**
     * Only InProgress shows the loading container. Error also shows a network-error toast.
     */
    private fun applyState(state: TrainingListViewModel.LoadStatus?) {
        when (state) {
            TrainingListViewModel.LoadStatus.Idle -> {
                showLoading(false)
            }

            TrainingListViewModel.LoadStatus.InProgress -> {
                showLoading(true)
            }

            TrainingListViewModel.LoadStatus.Success -> {
                showLoading(false)
            }

            TrainingListViewModel.LoadStatus.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> {
                // Invalid State
                throw RuntimeException("invalid state")
            }
        }
    }

    /**
     * A null list leaves the adapter's rows unchanged but still shows the empty text, as does an
     * empty list.
     */
    private fun showItems(items: ArrayList<Training>?) {
        if (items != null) {
            adapter.setItems(items)
        }

        requireView().emptyText.visibility =
            if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun openTrainingDetail(item: Training) {
        TrainingActivity.Launcher.start(requireContext(), item.id)
    }
}
