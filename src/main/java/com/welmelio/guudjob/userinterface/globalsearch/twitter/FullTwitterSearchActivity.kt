/*
 * Hosts one TwitterSearchFragment under a toolbar whose search item opens already expanded.
 * onCreate installs the toolbar and adds the fragment, and the options menu then wires the
 * SearchView to queryListener. Each submitted query goes to the fragment, which is found by its
 * tag. Collapsing the search item closes the whole screen.
 */
package com.welmelio.guudjob.userinterface.globalsearch.twitter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import app.ext.startActivity
import app.res2.ResourceIds
import app.twittersearch.TwitterSearchFragment

class FullTwitterSearchActivity : AppCompatActivity() {

    private val collapseListener: MenuItem.OnActionExpandListener =
        object : MenuItem.OnActionExpandListener {
            // Returning true lets the action view expand.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Collapsing the search view finishes the activity, so leaving search mode means
            // leaving the screen.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                finish()
                return false
            }
        }

    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // If no fragment with the tag is attached, the query is dropped.
            findTwitterFragment()?.setSearchQuery(query)

            // True tells the SearchView that the submit was handled here.
            return true
        }

        // Typing alone never searches; only a submit reaches the fragment.
        override fun onQueryTextChange(newText: String): Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_full_twitter_search)

        setupToolbar()
        addSearchFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.twitter_full_search, menu)

        menu.findItem(R.id.action_search)?.let {
            setupSearchMenuItem(it)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun findTwitterFragment(): TwitterSearchFragment? =
        supportFragmentManager.findFragmentByTag(twitterSearchFragmentTag) as? TwitterSearchFragment

    private fun setupSearchView(searchView: SearchView) {
        searchView.queryHint = getString(R.string.full_twitter_search_hint)
        searchView.setOnQueryTextListener(queryListener)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSearchMenuItem(menuItem: MenuItem) {
        // The item is expanded before the listener is attached, so this first expand never reaches
        // collapseListener.
        menuItem.expandActionView()
        menuItem.setOnActionExpandListener(collapseListener)

        // The cast throws if the menu item's action view is not a SearchView.
        setupSearchView(menuItem.actionView as SearchView)
    }

    private fun addSearchFragment() {
        // After recreation the fragment manager may already hold the tagged fragment, and this
        // check avoids stacking a second one.
        if (findTwitterFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fullTwitterSearchContainer, TwitterSearchFragment.newInstance(), twitterSearchFragmentTag)
            .commit()
    }

    companion object {
        fun start(fragment: Fragment) {
            fragment.activity?.startActivity(FullTwitterSearchActivity::class.java)
        }

        /**
         * Defined as an extension on the activity so that only this class can read the tag.
         */
        private val FullTwitterSearchActivity.twitterSearchFragmentTag get() = "twitterSearchFragment"
    }
}
