/*
 * Runs a search screen that hosts a results fragment and supplies it the premium flag, a location
 * permission requester and the search mode. On first creation it asks the presenter to load the
 * current user. onUserLoaded then either requests location permission or tells the fragment there
 * is no location. The menu opens with the search field already expanded; submitting passes the
 * query to the fragment, and collapsing the field finishes the screen. A view model flag, combined
 * with premium status, controls whether the group acknowledgement action is shown.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.User
import app.search.SearchMode
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.CreateGroupAcknowledgementActivity
import app.ext.observeData
import kotlinx.android.synthetic.main.activity_global_search.*
import org.jetbrains.anko.startActivity
import app.permission.PermissionRequester
import app.globalsearch.GlobalSearchPresenter
import app.globalsearch.GlobalSearchViewModel
import session.SessionManager

class GlobalSearchActivity : AppCompatActivity(), SearchResultsFragment.GlobalSearchHost {

    override fun onSearchClosed() {
        finish()
    }

    /**
     * Computed once per activity instance, so the hint and menu visibility use the value read at
     * first access.
     */
    override val isPremiumUser by lazy {
        SessionManager.getInstance().isPremiumUser(this)
    }

    override val permissionRequest by lazy {
        PermissionRequester(
            listOf("android.permission.ACCESS_FINE_LOCATION"),
            getString(R.string.explanation_location_permission)
        )
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(GlobalSearchViewModel::class.java)
    }

    val controller by lazy { GlobalSearchPresenter(this, this) }

    /**
     * Falls back to GLOBAL when the extra is absent, as with an intent from createIntent.
     */
    // Its getter gets its own JVM name: getSearchMode() is the host interface's method below.
    @get:JvmName("searchModeExtra")
    private val searchMode by lazy {
        (intent.getSerializableExtra("user_search_mode")
            ?: SearchMode.GLOBAL) as SearchMode
    }

    private val resultsFragment by lazy {
        // Resolved on first use, after setContentView; the cast throws if the layout has no
        // results fragment under this id.
        supportFragmentManager.findFragmentById(R.id.searchResultsFragment) as SearchResultsFragment
    }

    private var searchMenuItem: MenuItem? = null

    private var groupAcknowledgementMenuItem: MenuItem? = null

    private val collapseListener by lazy {
        object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                finish()
                // Returning false refuses the collapse, but the activity is already finishing.
                return false
            }
        }
    }

    private fun setGroupAcknowledgementVisible(visible: Boolean) {
        // Shown only when the user is premium and the flag is true; before the menu is inflated
        // the item is null and the call does nothing.
        groupAcknowledgementMenuItem?.isVisible = isPremiumUser && visible
    }

    private var searchView: SearchView? = null

    private val queryListener by lazy {
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                (if (query.isEmpty()) null else query).also {
                    resultsFragment.onQueryTextSubmit(it)
                    searchView?.clearFocus()
                }
                return true
            }

            /**
             * Returning false leaves typing to SearchView's default handling; results only change
             * on submit.
             */
            override fun onQueryTextChange(newText: String) = false
        }
    }

    private var queryText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_global_search)

        viewModel.flagLiveData.observeData(this) {
            // Null values are ignored, so the item keeps its previous visibility.
            if (it != null) setGroupAcknowledgementVisible(it)
        }

        setupToolbar()

        // After recreation the user is not loaded again, so the permission prompt is not repeated.
        if (savedInstanceState == null) {
            controller.loadCurrentUser()
        }
    }

    fun onUserLoaded(user: User) {
        // Location is requested only when both the user's setting and the app-wide switch allow
        // it; otherwise the fragment gets null.
        if (user.isAskLocation && Guudjob.isLocationRequestEnabled()) {
            permissionRequest.request()
        } else {
            resultsFragment.updateLocation(null)
        }
    }

    private fun getSearchHint(): String {
        return getString(if (isPremiumUser) R.string.full_search_hint_premium else R.string.full_search_hint)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.global_search, menu)

        groupAcknowledgementMenuItem = menu.findItem(R.id.action_group_acknowledgement)

        searchMenuItem = menu.findItem(R.id.action_search)?.apply {
            // Expanded before collapseListener is attached, so this expansion does not go through
            // the listener.
            expandActionView()
        }?.apply {
            setOnActionExpandListener(collapseListener)
        }

        // If the action view is not a SearchView, the field setup below is skipped.
        searchView = searchMenuItem?.actionView as? SearchView

        searchView?.setupSearchView()

        return true
    }

    private fun SearchView.setupSearchView() {
        queryHint = getSearchHint()

        queryText?.let { setQuery(it, false) }

        setOnQueryTextListener(queryListener)

        clearFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves like the back key.
                onBackPressed()
                true
            }
            R.id.action_group_acknowledgement -> {
                CreateGroupAcknowledgementActivity.launch(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are forwarded; the requester is not given the
        // permission names.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getSearchMode(): SearchMode {
        return searchMode
    }

    companion object {

        fun createIntent(context: Context): Intent =
            Intent(context, GlobalSearchActivity::class.java)

        fun start(activity: Activity, userSearchMode: SearchMode = SearchMode.GLOBAL) {
            // The extra key must match the one searchMode reads; the mode travels as a
            // Serializable.
            activity.startActivity<GlobalSearchActivity>("user_search_mode" to userSearchMode)
        }
    }
}
