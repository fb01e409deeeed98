/*
 * Shows search results in a RecyclerView and switches between an empty-query prompt, a results
 * list and a no-results panel. Subclasses supply the texts, the adapter and the QueryFactory, and
 * createPresenter hands that factory to a SearchPresenter with the coordinates, limit flag and
 * first query from the arguments. Presenter states call back into showResults, the error handlers
 * and setProgressVisible, which toggle the panels and report loading and counts to an optional
 * SearchListener.
 */
package globalsearch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.adapter.ItemClickListener
import app.ext.toSpanned
import app.presenter.BaseFragment
import app.query.QueryFactory
import com.guudjob.qpeople.R

abstract class BaseSearchFragment<T> : BaseFragment(), SearchResultsView<T>, ItemClickListener<T> {

    private var listener: SearchListener? = null
    /**
     * Every lazy argument below dereferences arguments with !!, so reading one on a fragment
     * created without a bundle throws; buildArguments produces the expected keys.
     */
    private val limited: Boolean by lazy {
        arguments!!.getBoolean("limited")
    }
    /**
     * Read with get and a type check rather than getDouble, so a missing key gives null instead of
     * 0.0.
     */
    private val latitude: Double? by lazy {
        val latitude = arguments!!.get("latitude")
        if (latitude is Double) return@lazy latitude
        else return@lazy null
    }
    private val longitude: Double? by lazy {
        val longitude = arguments!!.get("longitude")
        if (longitude is Double) return@lazy longitude
        else return@lazy null
    }
    private val initialQuery: String? by lazy {
        arguments!!.getString("initialQuery")
    }

    companion object SearchArguments {

        /**
         * Coordinates are stored only as a pair: latitude 1.5 with longitude null writes neither
         * key, so the fragment then reads both as null.
         */
        fun buildArguments(latitude: Double?,
                           longitude: Double?, initialQuery: String?, limited: Boolean): Bundle {
            val args = Bundle()
            if (latitude != null && longitude != null) {
                args.putDouble("latitude", latitude)
                args.putDouble("longitude", longitude)
            }
            args.putBoolean("limited", limited)
            args.putString("initialQuery", initialQuery)
            return args
        }
    }

    protected abstract fun getSubtitle(): String

    protected abstract fun getActionText(): String

    protected abstract fun getTitle(): String

    protected abstract fun hasQuery(): Boolean

    protected fun isLimited() = limited

    /**
     * A null list is ignored and leaves the panels as they are, while an empty list shows the
     * no-results panel.
     */
    override fun showResults(input: List<T>?) {
        if (input != null) {
            updateResults(input)
        }
    }

    /**
     * Each error handler passes an empty list, so after the base error display the no-results
     * panel shows and the listener gets a count of 0.
     */
    override fun showPermissionDenied() {
        super.showPermissionDenied()
        showResults(emptyList())
    }

    override fun showGenericError() {
        super.showGenericError()
        showResults(emptyList())
    }

    override fun showNetworkError() {
        super.showNetworkError()
        showResults(emptyList())
    }

    /**
     * While loading, both result panels are hidden; when loading ends only the results panel
     * returns, and updateResults then picks the final panel.
     */
    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        if (visible) {
            listener?.onLoadingStarted()
            requireView().findViewById<LinearLayout>(R.id.lytResults).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lytNoResultsFound).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.lytResults).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * Click listeners are removed here and restored in onResume, so taps are handled only while
     * the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        getSearchAdapter().setOnItemClickListener(null)
        requireView().findViewById<TextView>(R.id.txtAction).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        getSearchAdapter().setOnItemClickListener(this)
        requireView().findViewById<TextView>(R.id.txtAction).setOnClickListener { view -> onSearchClick(this, view) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).layoutManager = LinearLayoutManager(context)
        // The adapter must be set before updateVisibility, because getSearchAdapter reads it back
        // from the RecyclerView when results arrive.
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).adapter = createAdapter()
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).setHasFixedSize(true)

        requireView().findViewById<TextView>(R.id.txtEmpty).text = getTitle()
        requireView().findViewById<TextView>(R.id.txtSubtitle).text = getSubtitle().toSpanned()
        requireView().findViewById<TextView>(R.id.txtAction).text = getActionText()
        updateVisibility()
    }

    private fun onSearchClick(fragment: BaseSearchFragment<T>, view: View) {
        fragment.onTextClick()
    }

    /**
     * The adapter gets items only for a non-empty list, so after an empty result it still holds
     * the previous items behind the hidden panel.
     */
    private fun updateResults(input: List<T>) {
        listener?.onCountChanged(input.size)
        if (input.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.lytNoResultsFound).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lytResults).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.lytNoResultsFound).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lytResults).visibility = View.VISIBLE
            getSearchAdapter().setItems(input)
        }
    }

    /**
     * With a query the list shows and the presenter reloads its stored query; without one the
     * prompt shows and no request is made.
     */
    private fun updateVisibility() {
        if (hasQuery()) {
            requireView().findViewById<LinearLayout>(R.id.lytEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.VISIBLE
            getSearchPresenter().reload()
        } else {
            requireView().findViewById<LinearLayout>(R.id.lytEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lytNoResultsFound).visibility = View.GONE
        }
    }

    protected abstract fun onTextClick()

    protected abstract fun createAdapter(): BaseRecyclerAdapter<T>

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    protected abstract fun createRepository(): QueryFactory<T>

    override fun createPresenter(): SearchPresenter<T> {
        return SearchPresenter<T>(createRepository(), latitude, longitude, isLimited(), initialQuery)
    }

    private fun getSearchAdapter() = requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).adapter as BaseRecyclerAdapter<T>

    private fun getSearchPresenter() = presenter as SearchPresenter<*>

    /**
     * The key is always stored in the presenter, but a request starts only when hasQuery is true
     * and nothing is already loading.
     */
    fun search(key: String?) {
        getSearchPresenter().search(key, hasQuery())
    }

    /**
     * Any returning activity triggers a reload with the current query, whatever the request or
     * result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getSearchPresenter().reload()
    }

    interface SearchListener {

        fun onLoadingStarted()

        fun onCountChanged(count: Int)
    }

}
