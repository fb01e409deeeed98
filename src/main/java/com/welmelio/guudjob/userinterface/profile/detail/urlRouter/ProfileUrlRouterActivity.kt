/*
 * Opens a profile from a slug passed as an intent extra. onCreate adds a ProfileDetailFragment for
 * the slug under the "fragment" tag unless one already exists, and finishes with a not-found toast
 * when the slug is missing. While the activity is resumed, the fragment gets a
 * ProfileUrlRouterCallback wrapping it. The activity's public methods end the route, either by
 * opening UserDetailActivity for a user id or by showing a long toast for a permission, network or
 * not-found error, and each one finishes the activity.
 */
package com.welmelio.guudjob.userinterface.profile.detail.urlRouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import profile.detail.view.ProfileDetailFragment
import profile.detail.view.ProfileUrlRouterCallback
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class ProfileUrlRouterActivity : AppCompatActivity() {

    fun showPermissionDeniedAndFinish() {
        Toast.makeText(
            this, R.string.error_permission_denied_to_view_resource,
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    fun showNetworkErrorAndFinish() {
        Toast.makeText(
            this, R.string.popup_text_network_error,
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    fun openUserDetail(userId: String) {
        // Finishing after starting the detail screen takes this router off the back stack, so back
        // does not return to it.
        UserDetailActivity.start(this, userId)
        finish()
    }

    fun showUserNotFoundAndFinish() {
        Toast.makeText(
            this, R.string.error_cannot_find_user,
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        ensureFragment()
    }

    private fun ensureFragment() {
        val fragment = findFragment()
        // A fragment restored after recreation is reused, so the slug is only read on the first
        // launch.
        if (fragment == null) {
            // The slug may be null, as getIntent accepts a nullable value; without one there is
            // no profile to look up.
            val slug = intent.getStringExtra("slug")
            if (slug == null) {
                showUserNotFoundAndFinish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.routerFragmentContainer,
                    ProfileDetailFragment.newInstance(slug),
                    "fragment"
                )
                .commit()
        }
    }

    private fun findFragment(): ProfileDetailFragment? {
        return supportFragmentManager.findFragmentByTag("fragment") as ProfileDetailFragment?
    }

    override fun onPause() {
        super.onPause()
        findFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        // A new callback is created on each resume and cleared on pause, so the fragment only
        // reaches the activity while it is resumed.
        findFragment()?.setListener(ProfileUrlRouterCallback(this))
    }

    companion object {

        /**
         * The slug is stored as given, even when null.
         */
        fun getIntent(context: Context, slug: String?): Intent {
            return Intent(context, ProfileUrlRouterActivity::class.java)
                .putExtra("slug", slug)
        }
    }
}
