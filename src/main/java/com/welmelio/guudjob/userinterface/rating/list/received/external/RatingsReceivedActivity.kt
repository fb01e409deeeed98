/*
 * Shows the ratings a profile has received: start puts the profile id into the intent, and the
 * RatingsActivity overrides turn it into a RatingsReceivedFragment and set the bar title.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.external

import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import app.ratings.RatingsActivity
import app.ratings.RatingsFragment
import received.RatingsReceivedFragment

class RatingsReceivedActivity : RatingsActivity() {
    
    companion object {
        fun start(fragment: Fragment, profileId: String) {
            // Nothing is launched if the fragment is detached from its activity.
            fragment.activity?.let {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(it, RatingsReceivedActivity::class.java, arrayOf("profileId" to profileId))
            }
        }
    }
    
    /**
     * Lazily read from the intent; a missing extra falls back to an empty id.
     */
    private val profileId by lazy { intent.getStringExtra("profileId") ?: "" }
    
    override fun createRatingsFragment(): RatingsFragment = RatingsReceivedFragment.newInstance(profileId)
    override fun getActivityTitle(): String = getString(R.string.ratings_received_bar_title)
}
