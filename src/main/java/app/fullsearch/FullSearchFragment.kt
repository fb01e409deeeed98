/*
 * Drives a search screen that waits for an optional device location before showing results. On
 * creation it either requests the location permission or goes straight to the presenter with no
 * coordinates. When the permission is granted it asks for the last known location, and any outcome
 * ends in the presenter's searchNearLocation. The presenter answers through onSearchLocation,
 * which adds a result child fragment once and then returns the presenter to idle. Query
 * submissions from the action-bar search view are forwarded to that child fragment, and collapsing
 * the search item notifies the dismiss listener. Subclasses supply the result fragment and the
 * hint strings.
 */
package app.fullsearch

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.permission.PermissionRequester
import app.ext.observe
import app.presenter.BaseFragment
import app.search.SearchMode
import com.google.android.gms.location.LocationServices
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import globalsearch.BaseSearchFragment
import app.res2.ResourceIds

abstract class FullSearchFragment<T> :
    BaseFragment(), SearchLocationListener, MenuItem.OnActionExpandListener,
    SearchView.OnQueryTextListener {
    companion object {
        internal const val SEARCH_FRAGMENT_TAG = "searchFragment"
        internal const val FRAGMENT_TAG = "fullSearchFragment"
        internal const val ARG_INITIAL_QUERY = "query"
        internal const val ARG_SEARCH_MODE = "searchMode"

        /**
         * The bundle keys here are the ones the lazy initialQuery and searchMode properties read
         * back.
         */
        internal fun createArguments(
            initialQuery: String?,
            searchMode: SearchMode = SearchMode.GLOBAL
        ): Bundle {
            return Bundle().apply {
                putString(ARG_INITIAL_QUERY, initialQuery)
                putSerializable(ARG_SEARCH_MODE, searchMode)
            }
        }
    }

    interface DismissListener {
        fun dismiss()
    }

    private val initialQuery by lazy {
        arguments?.getString(ARG_INITIAL_QUERY)
    }

    private val searchMode by lazy {
        // Missing arguments or a missing mode give GLOBAL.
        arguments?.getSerializable(ARG_SEARCH_MODE) as SearchMode?
            ?: SearchMode.GLOBAL
    }

    private val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }

    var viewCache = mutableMapOf<Int, View>()

    private val fullSearchPresenter by lazy { getPresenter() as FullSearchPresenter }
    private val permissionRequest by lazy {
        PermissionRequester(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }
    /**
     * Set by the host activity and cleared by it on pause; while null, a collapse of the search
     * item notifies no one.
     */
    private var dismissListener: DismissListener? = null
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // When location search is off, the search starts at once with null coordinates and no
        // permission is requested.
        if (Guudjob.isLocationSearchEnabled()) {
            // Each permission outcome leads to a search: granted tries the real location, while
            // denied or cancelled search without coordinates.
            observe(permissionRequest.getResult(), this) {
                when (it) {
                    PermissionRequester.PermissionResult.GRANTED -> requestLastLocation()
                    PermissionRequester.PermissionResult.DENIED -> onLocationAvailable()
                    PermissionRequester.PermissionResult.CANCELLED -> onLocationAvailable()
                    else -> {}
                }
            }
            permissionRequest.setFragment(this)
            permissionRequest.request()
        } else {
            onLocationAvailable()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHintTexts()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_full_search, container, false)
    }

    fun setDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.full_search, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        // The item is expanded before the expand listener is attached, so this call does not go
        // through onMenuItemActionExpand.
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(this)

        searchView = searchMenuItem?.actionView as? SearchView
        searchView?.also { setupSearchView(it) }
    }

    private fun setupSearchView(searchView: SearchView) {
        searchView.queryHint = getString(getQueryHintRes())

        // The presenter's query is applied after the argument query, so a non-null presenter query
        // wins.
        initialQuery?.also {
            searchView.setQuery(it, false)
        }
        fullSearchPresenter.getQuery()?.also {
            searchView.setQuery(it, false)
        }

        searchView.setOnQueryTextListener(this)
    }

    override fun onMenuItemActionExpand(item: MenuItem) = true

    /**
     * Returning false keeps the item from collapsing; the dismiss listener finishes the host
     * instead.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        dismissListener?.dismiss()
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Does nothing if the result fragment has not been added yet; false lets the search view
        // also run its default submit handling.
        findSearchFragment()?.search(query)
        searchView?.clearFocus()
        return false
    }

    override fun onQueryTextChange(newText: String) = false

    private fun findSearchFragment() =
        childFragmentManager.findFragmentByTag(SEARCH_FRAGMENT_TAG) as? BaseSearchFragment<*>

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the result so the requester can publish GRANTED, DENIED or CANCELLED to the
        // observer set up in onCreate.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Only reached from the GRANTED branch, after the permission has been obtained.
     */
    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        locationClient.lastLocation
            .addOnSuccessListener {
                // The last location can be null, in which case both coordinates are null and the
                // search runs without a location.
                onLocationAvailable(it?.latitude, it?.longitude)
            }.addOnFailureListener {
                // A failed lookup falls back to a search without coordinates.
                onLocationAvailable()
            }
    }

    private fun onLocationAvailable(latitude: Double? = null, longitude: Double? = null) {
        fullSearchPresenter.searchNearLocation(latitude, longitude)
    }

    override fun onSearchLocation(latitude: Double?, longitude: Double?, query: String?) {
        // The child fragment is added only once, so later location actions keep the existing
        // results.
        if (findSearchFragment() == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    createResultFragment(latitude, longitude, query, searchMode),
                    SEARCH_FRAGMENT_TAG
                )
                .commit()
        }
        // Moving the presenter to idle leaves it no longer holding the location action.
        fullSearchPresenter.resetSearch()
    }

    protected abstract fun createResultFragment(
        latitude: Double?,
        longitude: Double?,
        query: String?,
        searchMode: SearchMode
    ): BaseSearchFragment<T>

    private fun setHintTexts() {
        (findCachedView(ResourceIds.primaryHint) as TextView).text = getString(getPrimaryHintRes())
        (findCachedView(ResourceIds.secondaryHint) as TextView).text = getString(getSecondaryHintRes())
    }

    /**
     * The presenter receives the argument query, which getQuery later hands back to the search
     * view.
     */
    override fun createPresenter() = FullSearchPresenter(initialQuery)

    protected abstract fun getPrimaryHintRes(): Int
    protected abstract fun getSecondaryHintRes(): Int
    protected abstract fun getQueryHintRes(): Int

    override fun clearViews() = viewCache.clear()

    fun findCachedView(viewId: Int): View? {
        // Returns null before the view exists or after it is destroyed; null lookups are not
        // cached.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping cached views keeps references from a destroyed hierarchy from being handed out
        // after the view is recreated.
        clearViews()
    }
}
