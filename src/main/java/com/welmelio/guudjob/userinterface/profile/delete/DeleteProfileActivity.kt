/*
 * Hosts the profile deletion screen. start launches it for a result with the profile id as an
 * extra, and onCreate adds a DeleteProfileFragment under the "fragment" tag unless one is already
 * present. The activity is the fragment's listener only between onResume and onPause. A delete
 * sets RESULT_OK before finishing, while a cancel finishes without setting a result, so the caller
 * gets the default canceled result.
 */
package com.welmelio.guudjob.userinterface.profile.delete

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import app.intent.IntentHelper
import profile2.DeleteProfileFragment

class DeleteProfileActivity :
    AppCompatActivity(),
    DeleteProfileFragment.DeleteProfileListener {

    /**
     * Read on first use; the !! throws if the activity was started without a "profileId" extra.
     */
    private val profileId by lazy { intent.getStringExtra("profileId")!! }

    override fun onCancelled() {
        finish()
    }

    override fun onDeleted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)

        showFragment(profileId)
    }

    private fun showFragment(profileId: String) {
        val fragment = findFragment()
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only added on the first launch.
        if (fragment == null)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.routerFragmentContainer,
                    createFragment(profileId),
                    "fragment"
                )
                .commit()
    }

    private fun findFragment(): DeleteProfileFragment? =
        supportFragmentManager.findFragmentByTag("fragment") as? DeleteProfileFragment

    private fun createFragment(profileId: String): DeleteProfileFragment =
        DeleteProfileFragment.newInstance(profileId)

    override fun onPause() {
        super.onPause()
        // onResume sets the listener again, including after recreation.
        findFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        findFragment()?.setListener(this)
    }

    companion object {

        fun start(activity: AppCompatActivity, profileId: String, requestCode: Int) {
            IntentHelper.startActivityForResult(
                activity,
                DeleteProfileActivity::class.java,
                requestCode,
                "profileId" to profileId
            )
        }
    }
}
