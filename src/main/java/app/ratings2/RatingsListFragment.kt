/*
 * Shows a paged list of ratings with pull-to-refresh and loading on scroll. Subclasses supply a
 * RatingItemsBuilder that turns ratings into list items, and the screen's presenter must be a
 * RatingsPresenter. Scrolling to the last item asks that presenter for the next page, and a pull
 * or a return from request code 36 resets the builder and reloads from page one. The presenter's
 * view state then calls showRatings and setProgressVisible. Child views are looked up once by id
 * and cached until the view is destroyed.
 */
package app.ratings2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.RatingsAdapter
import app.common.KeyboardUtils
import app.presenter.BaseFragment
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import app.adapter.ItemClickListener
import rating.RatingItemsBuilder
import rating.RatingListItem

abstract class RatingsListFragment : BaseFragment(), RatingsView,
    ItemClickListener<RatingListItem>, SwipeRefreshLayout.OnRefreshListener {

    protected abstract fun createItemsBuilder(): RatingItemsBuilder
    /**
     * Despite its name, this holds the items builder. It is created on first use, so
     * createItemsBuilder runs at most once per fragment instance.
     */
    private val presenterDelegate by lazy {
        createItemsBuilder()
    }
    private val adapterDelegate by lazy {
        RatingsAdapter(itemClickListener = this)
    }
    private val scrollListenerDelegate by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes the LinearLayoutManager set in onViewCreated; any other layout manager
                // makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                    // This can fire on every scroll event near the end, but the presenter ignores
                    // calls while a load is running or when no next page is stored.
                    timelinePresenter.loadNextPage()
                }
            }
        }
    }
    private val rankingPresenter get() = presenterDelegate
    private val adapter get() = adapterDelegate
    private val scrollListener get() = scrollListenerDelegate
    /**
     * Casts the presenter held by BaseFragment, so a presenter that is not a RatingsPresenter
     * throws here on first use.
     */
    private val timelinePresenter get() = presenter as RatingsPresenter

    private fun reloadRatings() {
        // The builder is reset before reloading so that page one is built from scratch rather than
        // on top of the old items.
        rankingPresenter.reset()
        timelinePresenter.reload()
    }

    override fun showRatings(ratings: List<GenericRating>) {
        // The presenter passes its whole list, so an empty list means nothing has loaded at all,
        // and the empty text replaces the list.
        if (ratings.isEmpty()) {
            findChildView<RecyclerView>(ResourceIds.timelineRecyclerView).visibility = View.GONE
            findChildView<TextView>(ResourceIds.timelineEmptyText).visibility = View.VISIBLE
        } else {
            findChildView<RecyclerView>(ResourceIds.timelineRecyclerView).visibility = View.VISIBLE
            findChildView<TextView>(ResourceIds.timelineEmptyText).visibility = View.GONE
            // All items are rebuilt from the full list each time, including pages that were
            // already shown.
            adapter.items = rankingPresenter.build(ratings)
        }
    }

    override fun setProgressVisible(isProgressVisible: Boolean) {
        super.setProgressVisible(isProgressVisible)
        findChildView<ProgressBar>(ResourceIds.timelineProgressBar).visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        // Hiding progress also stops the swipe-refresh spinner, which ends both kinds of refresh
        // once a result is rendered.
        if (!isProgressVisible) {
            findChildView<SwipeRefreshLayout>(ResourceIds.timelineSwipeRefresh).isRefreshing = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // reload when the screen started with request code 36 returns
        if (requestCode == 36) {
            reloadRatings()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_timeline, container, false)
    }
    override fun onPause() {
        super.onPause()
        // Listeners are attached only while the fragment is resumed, so no page loads or refreshes
        // start while it is paused.
        findChildView<RecyclerView>(ResourceIds.timelineRecyclerView).removeOnScrollListener(scrollListener)
        findChildView<SwipeRefreshLayout>(ResourceIds.timelineSwipeRefresh).setOnRefreshListener(null)
        setProgressVisible(false)
    }
    override fun onResume() {
        super.onResume()

        findChildView<RecyclerView>(ResourceIds.timelineRecyclerView).addOnScrollListener(scrollListener)
        findChildView<SwipeRefreshLayout>(ResourceIds.timelineSwipeRefresh).setOnRefreshListener(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findChildView<RecyclerView>(ResourceIds.timelineRecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@RatingsListFragment.context)
            addItemDecoration(DividerItemDecoration(this@RatingsListFragment.context, LinearLayoutManager.VERTICAL))
            adapter = this@RatingsListFragment.adapter
        }

        val swipeRefreshLayout = findChildView<SwipeRefreshLayout>(ResourceIds.timelineSwipeRefresh)
        swipeRefreshLayout.setColorSchemeResources(R.color.primary)

        // The empty text starts hidden until showRatings learns whether there is anything to show.
        findChildView<TextView>(ResourceIds.timelineEmptyText).visibility = View.GONE
    }
    override fun onItemClick(item: RatingListItem) {
        // The click is handed to the item itself, which decides what to do with this fragment.
        item.bind(this)
    }
    override fun onRefresh() {
        reloadRatings()
    }
    /**
     * Cache of looked-up child views by id. It is cleared when the view is destroyed so that views
     * from an old hierarchy are never returned.
     */
    private val views = mutableMapOf<Int, View?>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        views.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun<T: View?> findChildView(id: Int): T {
        // Only views that were found are cached, so an id that is missing is looked up again on
        // the next call.
        var result = views[id] as? T

        if (result == null) {
            view?.findViewById<View>(id)?.let {
                result = it as T
                views[id] = it
            }
        }

        return result as T
    }
}
