package com.welmelio.guudjob.userinterface.rating.list.performed.ratings

import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.ratings.RatingsActivity
import app.ratings.RatingsFragment
import com.guudjob.qpeople.R
import userratings.UserRatingsFragment

class RatingsPerformedActivity: RatingsActivity() {

    /**
     * A missing user id becomes an empty string instead of throwing, unlike the acknowledgements
     * performed screen.
     */
    private val userId: String by lazy { intent.getStringExtra(KEY_USER_ID) ?: "" }

    override fun createRatingsFragment(): RatingsFragment {
        return UserRatingsFragment.newInstance(userId)
    }

    override fun getActivityTitle() = getString(R.string.ratings_performed_title)

    companion object {

        private const val KEY_USER_ID = "userId"

        /**
         * Launches ratings performed activity from given fragment context
         * @param fragment Fragment requesting launch
         * @param userId User ID of user whose ratings are opened
         */
        fun launch(fragment: Fragment, userId: String) {
            // The launch is skipped when the fragment is detached from its activity.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, RatingsPerformedActivity::class.java,
                    KEY_USER_ID to userId
                )
            }
        }

    }

}
