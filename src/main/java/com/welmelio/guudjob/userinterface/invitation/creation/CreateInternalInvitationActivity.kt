/*
 * Hosts CreateInternalInvitationFragment for one user id and closes with RESULT_OK once the
 * fragment reports its result. The activity makes itself the fragment's listener in two places: in
 * createFragment for a new fragment, and in onCreate for a fragment that is already present after
 * recreation. It clears the listener in onDestroy so the fragment stops pointing at a destroyed
 * activity.
 */
package com.welmelio.guudjob.userinterface.invitation.creation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dialog2.BaseActivity
import app.intent.IntentHelper
import app.invitation.creation.CreateInternalInvitationFragment

class CreateInternalInvitationActivity : BaseActivity(), CreateInternalInvitationFragment.ResultListener {

    private val userId by lazy {
        // The id is read on first use, and !! throws if the extra is missing; start always puts it
        // under "userId".
        intent.getStringExtra("userId")!!
    }

    override fun onResultReturned() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun createFragment() = CreateInternalInvitationFragment.newInstance(userId).apply {
        setListener(this@CreateInternalInvitationActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (currentFragment as? CreateInternalInvitationFragment)?.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (currentFragment as? CreateInternalInvitationFragment)?.setListener(null)
    }


    companion object {
        /**
         * The request code defaults to 30. The intent carries the user id under the same "userId"
         * key that the lazy userId reads back.
         */
        fun start(fragment: Fragment, userId: String, requestCode: Int = 30) {
            fragment.startActivityForResult(
                fragment.context?.let { IntentHelper.createIntent(it, CreateInternalInvitationActivity::class.java,"userId" to userId) },
                requestCode
            )
        }
    }
}
