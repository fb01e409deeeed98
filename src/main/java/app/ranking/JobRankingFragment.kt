/*
 * Shows a user's job ranking in a list fed by a fragment-scoped view model. onCreate observes the
 * view model's ranking data, and each non-null Resource goes to handleResult. handleResult passes
 * the configuration to an optional listener, switches the list, "more" link and progress bar by
 * load state, then turns the items into adapter rows through RankingItemFactory. Clicking another
 * user's profile row opens that user's detail screen. The "more" link opens the full ranking, but
 * only while the fragment is resumed.
 */
package app.ranking

import app.adapter.ItemClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.JobRanking
import com.welmelio.guudjob.android.models.JobRankingConfiguration
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.userinterface.common.adapter.ranking.ProfileRankingItem
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapterItem
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItemFactory
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import app.ext.toSpanned
import feedback.viewmodels.JobRankingViewModel
import kotlinx.android.synthetic.main.fragment_job_ranking.view.*
import resource.LoadState
import resource.Resource

class JobRankingFragment : Fragment(), ItemClickListener<RankingAdapterItem> {

    /**
     * Puts userId and limited into the arguments bundle that the lazy properties below read, so
     * the fragment must be built here or the arguments!! accesses throw on first use.
     */
    companion object Factory {
        fun newInstance(userId: String, limited: Boolean): JobRankingFragment =
            JobRankingFragment().apply {
                arguments = bundleOf("userId" to userId, "limited" to limited)
            }
    }

    private val userId: String by lazy { arguments!!.getString("userId")!! }
    private val limited: Boolean by lazy { arguments!!.getBoolean("limited") }

    private val adapter: RankingAdapter by lazy { RankingAdapter() }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and on first access per
     * fragment instance its userId and refreshing fields are set from this fragment's arguments.
     */
    private val viewModel: JobRankingViewModel by lazy {
        ViewModelProvider(this).get(JobRankingViewModel::class.java).apply {
            userId = this@JobRankingFragment.userId
            refreshing = limited
        }
    }

    /**
     * Receives each ranking configuration; while null, applyConfiguration drops them.
     */
    private var listener: ConfigurationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LiveData delivers only once the fragment is at least started, which is after
        // onViewCreated, so handleResult's requireView calls find a view; null results are
        // skipped.
        viewModel.ranking.observe(this, Observer { result -> result?.let { handleResult(it) } })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_job_ranking, container, false)
    }

    override fun onDestroyView() {
        // The adapter is a fragment property reused across views, so it is detached from the old
        // RecyclerView before that view goes away.
        requireView().jobRankingList.adapter = null
        super.onDestroyView()

        // setupRecycler sets the click listener again when a new view is created.
        adapter.setItemClickListener(null)
    }

    override fun onPause() {
        super.onPause()

        // The link's click handler exists only between onResume and onPause, so a launch can't
        // start while the fragment is paused.
        requireView().jobRankingMore.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        requireView().jobRankingMore.setOnClickListener {
            JobRankingActivity.Launcher.launch(this, userId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        bindMoreLink()
    }

    private fun bindMoreLink() {
        requireView().jobRankingMore.text = getString(R.string.job_ranking_more).toSpanned()
    }

    private fun setupRecycler() {
        requireView().jobRankingList.apply {
            layoutManager = LinearLayoutManager(this@JobRankingFragment.context)
            setHasFixedSize(true)

            this@JobRankingFragment.adapter.setItemClickListener(this@JobRankingFragment)
            adapter = this@JobRankingFragment.adapter
        }
    }

    /**
     * LOADING hides the list and link behind the progress bar; any other state shows the list, and
     * shows the link only when limited is true. For example, a non-LOADING state with limited
     * false leaves the link invisible.
     */
    private fun updateLoadingState(state: LoadState) {
        val ranking = requireView().jobRankingList
        val more = requireView().jobRankingMore
        val progress = requireView().jobRankingProgress

        if (state == LoadState.LOADING) {
            ranking.visibility = View.INVISIBLE
            more.visibility = View.INVISIBLE
            progress.visibility = View.VISIBLE
        } else {
            ranking.visibility = View.VISIBLE
            more.visibility = if (limited) View.VISIBLE else View.INVISIBLE
            progress.visibility = View.INVISIBLE
        }
    }

    private fun showItems(items: List<RankingItem>) {
        adapter.setItems(RankingItemFactory.createItems(items, userId, getString(R.string.job_ranking_rating)))
    }

    private fun applyConfiguration(configuration: JobRankingConfiguration) {
        listener?.onConfigurationChanged(configuration)
    }

    /**
     * Configuration goes out before visibility is updated and items after it. A resource without
     * data only changes visibility, while a LOADING resource that carries data still pushes its
     * configuration and items into the hidden list.
     */
    private fun handleResult(resource: Resource<JobRanking>) {
        resource.data?.let { data ->
            applyConfiguration(data.configuration)
        }

        updateLoadingState(resource.state)

        resource.data?.let { data ->
            showItems(data.items)
        }
    }

    /**
     * Only ProfileRankingItem clicks do anything, and a click on the row of this fragment's own
     * userId is ignored.
     */
    override fun onItemClick(item: RankingAdapterItem) {
        if (item is ProfileRankingItem) {
            if (item.userId != userId) {
                UserDetailActivity.startFromFragment(this, item.userId)
            }
        }
    }

    fun setConfigurationListener(listener: ConfigurationListener?) {
        this.listener = listener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setConfigurationListener.
     */
    fun interface ConfigurationListener {
        fun onConfigurationChanged(configuration: JobRankingConfiguration)
    }

}
