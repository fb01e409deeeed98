/*
 * Hosts a single full-screen search fragment and closes itself when that fragment asks to be
 * dismissed. The launching intent supplies an optional starting query and a search mode, which
 * falls back to GLOBAL. Subclasses decide which concrete fragment is built. The activity registers
 * as the fragment's dismiss listener when the fragment is created and again on each resume, and
 * unregisters on pause, so the fragment only reaches a resumed activity.
 */
package app.fullsearch

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.search.SearchMode
import com.guudjob.qpeople.R
import app.res2.ResourceIds

abstract class FullSearchActivity<T> : AppCompatActivity(), FullSearchFragment.DismissListener {
    companion object {
        internal const val ARG_INITIAL_QUERY = "initialQuery"
        internal const val ARG_SEARCH_MODE = "searchMode"
    }

    val viewCache = mutableMapOf<Int, View>()

    private val initialQuery by lazy {
        intent.getStringExtra(ARG_INITIAL_QUERY)
    }

    private val searchMode by lazy {
        // A missing extra yields null and so the GLOBAL mode.
        intent.getSerializableExtra(ARG_SEARCH_MODE) as SearchMode?
            ?: SearchMode.GLOBAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_search)
        setupToolbar()
        // The initial query is passed only to a newly created fragment; a fragment the manager
        // already holds keeps its own arguments.
        showSearchFragment(initialQuery)
    }

    protected abstract fun createSearchFragment(
        initialQuery: String?,
        searchMode: SearchMode
    ): FullSearchFragment<T>

    override fun onResume() {
        super.onResume()

        findSearchFragment()?.setDismissListener(this)
    }

    override fun onPause() {
        super.onPause()

        findSearchFragment()?.setDismissListener(null)
    }

    private fun findSearchFragment() =
        supportFragmentManager.findFragmentByTag(FullSearchFragment.FRAGMENT_TAG) as? FullSearchFragment<*>

    private fun setupToolbar() {
        setSupportActionBar(findCachedView(ResourceIds.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showSearchFragment(initialQuery: String?) {
        // After recreation the fragment manager restores the fragment under the same tag, so a new
        // one is only added when none is found.
        if (findSearchFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    createFragment(initialQuery),
                    FullSearchFragment.FRAGMENT_TAG
                )
                .commit()
        }
    }

    private fun createFragment(initialQuery: String?): FullSearchFragment<T> {
        return createSearchFragment(initialQuery, searchMode)
            .apply {
                setDismissListener(this@FullSearchActivity)
            }
    }

    /**
     * Finishing the activity is the whole dismiss action, so collapsing the fragment's search
     * field closes the screen.
     */
    override fun dismiss() = finish()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled as a back press.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun findCachedView(viewId: Int): View? {
        // The non-local return skips caching when the view is absent, so a null lookup is retried
        // next time rather than stored.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }
}
