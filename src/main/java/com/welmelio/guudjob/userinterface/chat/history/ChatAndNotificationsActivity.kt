/*
 * Hosts a tabbed screen: it inflates its layout, installs the toolbar with an up arrow, fills the
 * view pager from ChatTabsAdapter, links the tab strip to the pager, and places a
 * BottomNavFragment in the bottom slot.
 */
package com.welmelio.guudjob.userinterface.chat.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialog2.BottomNavFragment
import app.chat3.ChatTabsAdapter
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_chat_history.*
import org.jetbrains.anko.startActivity

class ChatAndNotificationsActivity : AppCompatActivity() {

    private lateinit var pagerAdapter: ChatTabsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the toolbar, view pager and tabs used by the setup
        // steps all come from it.
        setContentView(R.layout.activity_chat_history)

        setupToolbar()
        setupViewPager()
        showBottomNavigation()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showBottomNavigation() {
        supportFragmentManager.beginTransaction().replace(
            R.id.bottomNavigationFragment,
            BottomNavFragment.newInstance(0),
            "bottom_navigation"
        ).commit()
    }

    private fun setupViewPager() {
        pagerAdapter = ChatTabsAdapter(supportFragmentManager, this)
        viewPager.adapter = pagerAdapter
        // This runs after the adapter is assigned, so the tab strip builds its tabs from the pages
        // the adapter reports.
        tabs.setupWithViewPager(viewPager)
    }

    companion object Launcher {
        fun createIntent(context: Context) =
            Intent(context, ChatAndNotificationsActivity::class.java)


        fun start(fragment: Fragment) {
            // If the fragment is not attached to an activity, nothing is launched.
            fragment.activity?.let {
                it.startActivity<ChatAndNotificationsActivity>()
            }
        }
    }
}
