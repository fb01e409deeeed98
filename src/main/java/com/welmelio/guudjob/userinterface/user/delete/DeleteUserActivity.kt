/*
 * Hosts DeleteUserFragment for the user id passed in the intent and reacts to its outcome:
 * cancelling closes the screen and success moves to the login screen. The fragment is added once
 * under the tag "fragment" and found again by that tag. The activity sets itself as the fragment's
 * listener on creation and on each resume, and clears that reference on destroy.
 */
package com.welmelio.guudjob.userinterface.user.delete

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityNavigator
import com.guudjob.qpeople.R
import ui.user.delete.DeleteUserFragment

class DeleteUserActivity : AppCompatActivity(), DeleteUserFragment.DeleteUserFragmentListener {

    companion object

    private val userId: String by lazy {
        intent.getStringExtra("userId") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        ensureFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        findUserDeleteFragment()?.listener = null
    }

    override fun onResume() {
        super.onResume()
        findUserDeleteFragment()?.listener = this
    }

    /**
     * Skipped when the fragment manager has restored the fragment after recreation; onResume then
     * reattaches the listener, since the restored fragment is not given one here.
     */
    private fun ensureFragment() {
        if (findUserDeleteFragment() == null) {
            val fragment = DeleteUserFragment.newInstance(userId)
            fragment.listener = this

            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.routerFragmentContainer, fragment, "fragment")
                    .commit()
        }
    }

    private fun findUserDeleteFragment(): DeleteUserFragment? {
        return supportFragmentManager.findFragmentByTag("fragment") as? DeleteUserFragment?
    }

    override fun onCancelled() {
        finish()
    }

    /** The account is gone: the session ends and the app starts again at the sign-in. */
    override fun onSuccess() {
        ActivityNavigator.navigateToLogin(this)
    }
}
