/*
 * Lists the acknowledgements a user has performed. It reuses the received-acknowledgements
 * fragment under a local alias and gives it the user ID that launch stores in the intent.
 */
package com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements

import androidx.fragment.app.Fragment
import acknowledgement.received.AcknowledgementsReceivedFragment as AcknowledgementsPerformedFragment
import app.intent.IntentHelper
import app.ratings.RatingsActivity
import com.guudjob.qpeople.R

class AcknowledgementsPerformedActivity : RatingsActivity() {

    /**
     * Read on first use. !! throws if the extra is missing, so the activity must be started
     * through launch or with a "userId" extra.
     */
    private val userId: String by lazy { intent.getStringExtra(KEY_USER_ID)!! }

    override fun getActivityTitle() = getString(R.string.acknowledgements_performed_title)

    /**
     * The returned fragment is the aliased received-acknowledgements fragment, scoped to the given
     * user.
     */
    override fun createRatingsFragment(): AcknowledgementsPerformedFragment {
        return AcknowledgementsPerformedFragment.newInstance(userId)
    }

    companion object {

        private const val KEY_USER_ID = "userId"

        /**
         * Launches acknowledgements performed activity from given fragment context
         * @param fragment Fragment requesting launch
         * @param userId User ID of user whose ratings are opened
         */
        fun launch(fragment: Fragment, userId: String) {
            // Nothing is started when the fragment is not attached to an activity.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, AcknowledgementsPerformedActivity::class.java,
                    KEY_USER_ID to userId
                )
            }
        }

    }

}
