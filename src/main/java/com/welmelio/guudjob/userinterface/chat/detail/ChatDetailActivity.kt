/*
 * Hosts a chat detail fragment opened either for an existing chat id or for a user id, both passed
 * as optional intent extras. The activity acts as the fragment's listener, setting the toolbar
 * title from the reported user and finishing when asked to dismiss, but only while resumed, since
 * the listener is attached in onResume and cleared in onPause. Tapping the toolbar opens the
 * detail screen for the user the fragment currently reports.
 */
package com.welmelio.guudjob.userinterface.chat.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ui.chat.detail.ChatDetailFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class ChatDetailActivity : AppCompatActivity(),
    ChatDetailFragment.ChatDetailFragmentListener {

    companion object Launcher {
        fun createIntent(context: Context, chatId: String? = null, userId: String? = null): Intent =
            Intent(context, ChatDetailActivity::class.java).apply {
                // Null ids are left out, so the matching getStringExtra reads return null;
                // startWithUserId passes a null chat id this way.
                chatId?.let {
                    putExtra("chatId", it)
                }
                userId?.let {
                    putExtra("userId", it)
                }
            }

        fun startWithChatId(fragment: Fragment, chatId: String?) {
            // No activity is started if the fragment is detached.
            fragment.activity?.let {
                fragment.startActivity(createIntent(it, chatId))
            }
        }

        fun startWithUserId(fragment: Fragment, userId: String?) {
            fragment.activity?.let {
                fragment.startActivity(createIntent(it, null, userId))
            }
        }
    }

    /*
     * Argument
     */

    private val chatId: String? by lazy {
        intent.getStringExtra("chatId")
    }

    private val userId: String? by lazy {
        intent.getStringExtra("userId")
    }

    /*
     * Views
     */

    private val findDetailFragment: ChatDetailFragment?
        get() = supportFragmentManager.findFragmentByTag("chatDetailFragment") as? ChatDetailFragment

    /**
     * Asked of the fragment on each access; null when the fragment is absent or reports no user.
     */
    private val detailUserId: String?
        get() = findDetailFragment?.getCurrentUserId()

    /*
     * CHAT DETAIL FRAGMENT LISTENER
     */

    override fun dismiss() {
        finish()
    }

    override fun onUser(user: User) {
        supportActionBar?.title = user.fullName
    }

    /*
     * Events
     */

    private fun onToolbarClicked() {
        // Nothing happens on a tap while no user id is known.
        detailUserId?.let {
            UserDetailActivity.Launcher.start(this, it)
        }
    }

    /*
     * Setup
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_detail)

        setupToolbar()
        showDetailFragment(chatId, userId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's up arrow is handled like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun setupToolbar() {
        setSupportActionBar(findCachedViewById(R.id.toolbar) as Toolbar?)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Left blank until onUser supplies the user's full name.
        supportActionBar?.title = ""
    }

    private fun showDetailFragment(chatId: String?, userId: String?) {
        // A fragment restored under the same tag after recreation is kept rather than replaced.
        if (findDetailFragment != null) {
            return
        }

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ChatDetailFragment.newInstance(chatId, userId),
                "chatDetailFragment"
            )
            .commit()
    }

    override fun onPause() {
        super.onPause()

        // Detaching here keeps the fragment from calling into the activity while it is paused.
        findDetailFragment?.let {
            it.listener = null
        }

        (findCachedViewById(R.id.toolbar) as Toolbar).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        findDetailFragment?.let {
            it.listener = this
        }

        (findCachedViewById(R.id.toolbar) as Toolbar).setOnClickListener {
            onToolbarClicked()
        }
    }

    /*
     * Views cache
     */

    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedViewById(@IdRes resId: Int): View? {
        // Lookups that find no view are not cached; the cast in setupToolbar allows null, while
        // the casts in onPause and onResume throw if the toolbar id is missing.
        return viewCache.getOrPut(resId) {
            findViewById<View>(resId) ?: return null
        }
    }
}
