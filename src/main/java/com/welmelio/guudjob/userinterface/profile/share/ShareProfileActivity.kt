/*
 * Hosts a ShareProfileFragment for the profile id passed in the "profileId" intent extra, started
 * either plainly from a fragment or for a result from an activity. onCreate sets the layout and
 * toolbar, then adds the fragment under the tag "shareProfileFragment" unless one already exists.
 * While resumed, the activity registers itself with the fragment as its Dismissable, and the
 * fragment's dismiss call finishes the activity; onPause clears that link again.
 */
package com.welmelio.guudjob.userinterface.profile.share

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.profile.share.ShareProfileFragment
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_share_profile.*

class ShareProfileActivity : AppCompatActivity(),
    ShareProfileFragment.Dismissable {

    companion object Launcher {

        fun launch(
            fragment: Fragment,
            profileId: String
        ) {
            fragment.activity?.let {
                IntentHelper.startActivity(
                    it,
                    ShareProfileActivity::class.java,
                    arrayOf("profileId" to profileId)
                )
            }
        }

        fun launchForResult(
            activity: AppCompatActivity,
            profileId: String,
            requestCode: Int
        ) {
            IntentHelper.startActivityForResult(
                activity,
                ShareProfileActivity::class.java,
                requestCode,
                arrayOf("profileId" to profileId)
            )
        }
    }

    // Read on first use; the !! throws if the extra is missing, so every launch path must put
    // "profileId".
    private val profileId by lazy { intent.getStringExtra("profileId")!! }
    private fun findShareFragment() =
        supportFragmentManager.findFragmentByTag("shareProfileFragment") as? ShareProfileFragment

    override fun dismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_profile)
        setupToolbar()
        showShareFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the link while paused keeps the fragment from holding this activity as its
        // dialog when it is not in the foreground.
        findShareFragment()?.setDialog(null)
    }

    override fun onResume() {
        super.onResume()
        findShareFragment()?.setDialog(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showShareFragment() {
        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // a second copy from being added on top.
        if (findShareFragment() == null)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    ShareProfileFragment.create(profileId),
                    "shareProfileFragment"
                )
                .commit()
    }
}
