/*
 * Base screen that places a search fragment, made by a subclass, under a tagged child slot, with a
 * clickable summary line above it. The child's count and loading-start events go to
 * SearchSummaryPresenter, whose states show or hide the summary. A query given to submitSearch is
 * stored in the presenter and passed to the child. Clicking the summary sends that stored query
 * back through SearchSummaryView.setQuery, which this class does not implement, so each subclass
 * must provide it. Location comes from the arguments that newArguments builds and is passed to the
 * new search fragment.
 */
package summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.toSpanned
import app.presenter.BaseFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.SectionHeaderView
import globalsearch.BaseSearchFragment
import globalsearch.BaseSearchFragment.SearchListener

abstract class SearchSummaryFragment<T> : BaseFragment(), SearchSummaryView, SearchListener {

    /**
     * Null when there are no arguments or the bundle lacks the key.
     */
    private val latitude: Double? by lazy {
        arguments?.takeIf { it.containsKey("latitude") }?.getDouble("latitude")
    }

    /**
     * Null under the same conditions as latitude; newArguments writes both keys or neither.
     */
    private val longitude: Double? by lazy {
        arguments?.takeIf { it.containsKey("longitude") }?.getDouble("longitude")
    }

    private val presenter: SearchSummaryPresenter
        get() = getPresenter() as SearchSummaryPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_summary, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        findSearchFragment()?.setListener(null)
    }

    override fun onPause() {
        super.onPause()

        // The click listener is set only while the fragment is resumed, matching onResume.
        requireView().findViewById<TextView>(R.id.summary).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextView>(R.id.summary).setOnClickListener(::onSummaryClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the header is set; it adds the child only if no child with that tag is
        // already present.
        addSearchFragment()

        requireView().findViewById<SectionHeaderView>(R.id.search_section).headerTitle = getHeaderTitle()
        requireView().findViewById<TextView>(R.id.summary).text = getSummaryText().toSpanned()
    }

    override fun setSummaryVisible(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.summary).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCountChanged(count: Int) {
        // A count of 0 hides the summary and any other count shows it, through
        // SetSummaryVisibilityAction.
        presenter.selectTab(count)
    }

    override fun onLoadingStarted() {
        // Each new load goes back to the hidden-summary state.
        presenter.loadInitialState()
    }

    override fun createPresenter(): SearchSummaryPresenter {
        return SearchSummaryPresenter(latitude, longitude)
    }

    fun submitSearch(query: String?) {
        // Stored first so that a later summary click can apply this query again.
        presenter.setQuery(query)
        findSearchFragment()?.search(query)
    }

    private fun findSearchFragment(): BaseSearchFragment<*>? {
        return childFragmentManager.findFragmentByTag("searchFragment") as? BaseSearchFragment<*>
    }

    private fun addSearchFragment() {
        // After the fragment is recreated, the child the manager restored is kept instead of being
        // replaced.
        if (findSearchFragment() == null) {
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    createSearchFragment(latitude, longitude),
                    "searchFragment"
                )
                .commit()
        }
    }

    private fun onSummaryClick(view: View) {
        onSummaryClicked()
        // The subclass hook runs before the presenter sends the stored query back to the view.
        presenter.applyQuery()
    }

    protected open fun onSummaryClicked() {
        // Nothing to do by default
    }

    protected abstract fun createSearchFragment(latitude: Double?, longitude: Double?): BaseSearchFragment<T>

    protected abstract fun getSummaryText(): String

    protected abstract fun getHeaderTitle(): String

    companion object {

        fun newArguments(latitude: Double?, longitude: Double?): Bundle {
            return Bundle().apply {
                // Both values must be non-null; for example, (1.0, null) gives an empty bundle,
                // and both properties then read null.
                if (latitude != null && longitude != null) {
                    putDouble("latitude", latitude)
                    putDouble("longitude", longitude)
                }
            }
        }

    }

}
