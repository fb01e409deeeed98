/*
 * Opens the detail screen for one acknowledgement, choosing between a group fragment and a
 * single-acknowledgement fragment from a boolean intent extra that launch writes. The choice is
 * fixed for the activity's lifetime.
 */
package com.welmelio.guudjob.userinterface.rating.detail.acknowledgement

import androidx.fragment.app.Fragment
import acknowledgement3.AcknowledgementDetailFragment
import acknowledgement3.GroupAcknowledgementDetailFragment
import app.intent.IntentHelper
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment

class AcknowledgementDetailActivity : RatingDetailActivity() {

    /**
     * Read on first access and then cached. A missing extra gives false, so intents built without
     * it open the single-acknowledgement fragment.
     */
    private val isGroupAcknowledgement: Boolean by lazy {
        intent.getBooleanExtra(
            EXTRA_GROUP_ACKNOWLEDGEMENT,
            false
        )
    }

    /**
     * Overrides the RatingDetailActivity hook. The same ratingId goes to whichever fragment type
     * the extra selects.
     */
    override fun createDetailFragment(ratingId: String): RatingDetailFragment {
        return if(isGroupAcknowledgement) {
            GroupAcknowledgementDetailFragment.newInstance(ratingId)
        }
        else {
            AcknowledgementDetailFragment.newInstance(ratingId)
        }
    }

    companion object {

        /**
         * launch and isGroupAcknowledgement must both use this key, or the flag is always read as
         * false.
         */
        private const val EXTRA_GROUP_ACKNOWLEDGEMENT = "group_acknowledgement"

        /**
         * Launches rating details activity
         * @param fragment Fragment requesting launch
         * @param ackId ID of the acknowledgement
         * @param isGroupAcknowledgement Specifies whether a group acknowledgement should be opened.
         */
        fun launch(fragment: Fragment, ackId: String, isGroupAcknowledgement: Boolean = false) {
            // When the fragment is not attached, activity is null and nothing starts. The ID is
            // stored under "destinationParam", which this class never reads itself.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, AcknowledgementDetailActivity::class.java,
                    "destinationParam" to ackId,
                    EXTRA_GROUP_ACKNOWLEDGEMENT to isGroupAcknowledgement
                )
            }
        }

    }

}
