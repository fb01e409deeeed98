/*
 * Opens a user's detail screen and hosts it. The Launcher helpers put a user id, a createRating
 * flag and an optional LaunchAction into the intent extras. onCreate reads them lazily to build
 * UserDetailFragment next to a bottom navigation fragment. The extra keys written here must match
 * the ones the lazy properties read.
 */
package com.welmelio.guudjob.userinterface.user.detail.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import userdetail.UserDetailFragment
import app.intent.IntentHelper
import app.dialog2.BottomNavFragment
import session.SessionManager

class UserDetailActivity: AppCompatActivity() {

    companion object Launcher {
        /**
         * Targets the signed-in user by taking the id from SessionManager. No createRating or
         * launchAction extra is added, so those read back as false and null.
         */
        fun createIntent(context: Context): Intent {
            return createIntent(context, SessionManager.getInstance().getCurrentUserId(context))
        }

        private fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, UserDetailActivity::class.java)
                    .putExtra("userId", userId)
        }

        /**
         * createRating defaults to false and launchAction to null. launchAction is read back with
         * getSerializableExtra, so it has to travel as a Serializable extra.
         */
        fun start(context: Context, userId: String, createRating: Boolean = false, launchAction: LaunchAction? = null) {
            IntentHelper.startActivity(context,
                    UserDetailActivity::class.java,
                    "userId" to userId,
                    "createRating" to createRating,
                    "launchAction" to launchAction
            )
        }

        fun startFromFragment(fragment: Fragment, userId: String, createRating: Boolean = false, launchAction: LaunchAction? = null) {
            // Does nothing when the fragment is not attached, because activity is then null.
            fragment.activity?.let {
                IntentHelper.startActivity(it,
                        UserDetailActivity::class.java,
                        "userId" to userId,
                        "createRating" to createRating,
                        "launchAction" to launchAction
                )
            }
        }
    }

    enum class LaunchAction {
        RECOGNITION, FEEDBACK
    }

    /**
     * The intent must carry a String "userId" extra, or the first access throws a
     * NullPointerException.
     */
    private val userId: String by lazy { intent.getStringExtra("userId")!! }
    private val createRating: Boolean by lazy { intent.getBooleanExtra("createRating", false) }
    /**
     * Null when the intent had no launchAction extra.
     */
    private val launchAction: LaunchAction? by lazy { intent.getSerializableExtra("launchAction") as LaunchAction? }

    private fun showUserFragment() {
        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // that fragment and its state instead of replacing it with a new one.
        if (supportFragmentManager.findFragmentByTag("fragment") == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, UserDetailFragment.newInstance(userId, createRating, launchAction), "fragment")
                    .commit()
        }
    }

    private fun showBottomNavigation() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.bottomNavigationFragment, BottomNavFragment.newInstance(2), "bottom_navigation")
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_detail)

        showUserFragment()
        showBottomNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The Up (home) button behaves like Back, returning to the previous screen.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
