/*
 * Shows a profile's internal received ratings: start forwards the profile id as an extra, and the
 * overrides build an InternalRatingsFragment for it, reusing the title string of the external
 * received ratings screen.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.internal

import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import internalratings.InternalRatingsFragment
import app.ratings.RatingsActivity
import app.ratings.RatingsFragment

class InternalRatingsReceivedActivity : RatingsActivity() {
    
    companion object {
        fun start(fragment: Fragment, profileId: String) {
            // Nothing is launched when the fragment has no activity.
            fragment.activity?.let {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(it, InternalRatingsReceivedActivity::class.java, arrayOf("profileId" to profileId))
            }
        }
    }
    
    /**
     * Read from the intent on first access; an absent extra gives an empty id.
     */
    private val profileId by lazy { intent.getStringExtra("profileId") ?: "" }
    
    override fun createRatingsFragment(): RatingsFragment = InternalRatingsFragment.newInstance(profileId)
    override fun getActivityTitle(): String = getString(R.string.ratings_received_bar_title)
}
