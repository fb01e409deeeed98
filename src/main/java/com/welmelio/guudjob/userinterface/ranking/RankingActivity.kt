/*
 * Shows a toolbar and a ViewPager with two ranking tabs for the user id read from the "userId"
 * extra, and ties the TabLayout to the pager.
 */
package com.welmelio.guudjob.userinterface.ranking

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_ranking.*
import ranking.RankingPagerAdapter

class RankingActivity : AppCompatActivity() {

    companion object Launcher {

        fun launch(fragment: Fragment, userId: String) {
            fragment.activity?.let {
                IntentHelper.startActivity(
                    it,
                    RankingActivity::class.java,
                    arrayOf("userId" to userId)
                )
            }
        }
    }

    private val userId by lazy { intent.getStringExtra("userId")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking)

        setupToolbar()

        // The posted block runs after onCreate returns, by which time the adapter below is set, so
        // the tabs are built from its titles.
        tabLayout.post { setupTabs() }

        // Titles are given in tab order and resolved to plain strings here, so the adapter
        // receives text rather than resource ids.
        viewPager.adapter = RankingPagerAdapter(
            userId,
            listOf(R.string.ranking_screen_first_tab_title, R.string.ranking_screen_second_tab_title).map { getString(it) },
            supportFragmentManager
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupTabs() {
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
