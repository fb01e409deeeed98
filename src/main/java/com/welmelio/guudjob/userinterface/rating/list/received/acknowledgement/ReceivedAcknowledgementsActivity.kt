/*
 * Shows a profile's received acknowledgements: start passes the profile id as an intent extra, and
 * the RatingsActivity overrides build a ProfileFragment for that id and supply the bar title.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement

import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import app.profile.ProfileFragment
import app.ratings.RatingsActivity
import app.ratings.RatingsFragment

class ReceivedAcknowledgementsActivity : RatingsActivity() {
    
    companion object {
        fun start(fragment: Fragment, profileId: String) {
            // Nothing is launched when the fragment has no activity attached.
            fragment.activity?.let {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(it, ReceivedAcknowledgementsActivity::class.java, arrayOf("profileId" to profileId))
            }
        }
    }
    
    /**
     * Read from the intent on first use; a missing extra becomes an empty id.
     */
    private val profileId by lazy { intent.getStringExtra("profileId") ?: "" }
    
    override fun createRatingsFragment(): RatingsFragment = ProfileFragment.newInstance(profileId)
    override fun getActivityTitle(): String = getString(R.string.received_acknowledgements_bar_title)
}
