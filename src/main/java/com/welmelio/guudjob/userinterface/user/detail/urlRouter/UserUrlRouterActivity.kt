/*
 * Resolves a user link without showing content of its own. onCreate adds the router fragment for
 * the slug once, and the fragment reports back through an ActivityCallback that wraps this
 * activity. The callback is attached in onResume and removed in onPause, so the fragment holds no
 * callback into a paused activity. Every outcome, found or not, ends this screen with finish.
 */
package com.welmelio.guudjob.userinterface.user.detail.urlRouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.userroute.ActivityCallback
import app.userroute.UserUrlRouterFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

/**
 * Opens a user from a `u/<slug>` link: the router fragment finds the user id for the slug, then
 * this screen forwards to the user detail screen, or tells why it can't and closes.
 */
class UserUrlRouterActivity : AppCompatActivity() {

    fun showUserNotFound() {
        Toast.makeText(this, R.string.error_cannot_find_user, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun navigateToUser(userId: String) {
        UserDetailActivity.start(this, userId)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        // After recreation the restored fragment is reused, so the lookup is not started a second
        // time.
        if (findFragment() == null) {
            val slug = intent.getStringExtra(EXTRA_SLUG)
            // A launch without the slug extra is treated like an unknown user and closes at once.
            if (slug == null) {
                showUserNotFound()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, UserUrlRouterFragment.newInstance(slug), "fragment")
                .commit()
        }
    }

    /**
     * The tag must match the one given to replace in onCreate.
     */
    private fun findFragment(): UserUrlRouterFragment? =
        supportFragmentManager.findFragmentByTag("fragment") as UserUrlRouterFragment?

    override fun onPause() {
        super.onPause()
        // Cleared before pausing, so results are not delivered while the activity is in the
        // background.
        findFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        findFragment()?.setListener(ActivityCallback(this))
    }

    companion object {
        private const val EXTRA_SLUG = "slug"

        /**
         * Builds the launch intent with the slug extra that onCreate reads.
         */
        fun getIntent(context: Context, slug: String): Intent =
            Intent(context, UserUrlRouterActivity::class.java).putExtra(EXTRA_SLUG, slug)
    }
}
