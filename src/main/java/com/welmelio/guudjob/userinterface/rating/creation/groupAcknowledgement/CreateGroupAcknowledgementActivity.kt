/*
 * Opens the flow for a new group acknowledgement, starting on
 * GroupAcknowledgementSelectorFragment. It may be launched empty or with one profile, which the
 * base activity adds as the first selection. With no editRatingId extra, leave() sends the user to
 * the Home recognition view.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.profile2.SimpleProfile
import com.guudjob.qpeople.R

class CreateGroupAcknowledgementActivity : BaseGroupAcknowledgementActivity() {

    override fun showFirstFragment() {
        // Added without a back stack entry, so back from this first screen closes the activity.
        supportFragmentManager.beginTransaction()
            .add(R.id.mainContainer, summaryFragment)
            .commit()
    }

    companion object {
        fun launch(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, CreateGroupAcknowledgementActivity::class.java))
        }

        fun launchWithProfile(fragment: Fragment, simpleProfile: SimpleProfile?) {
            val intent = Intent(fragment.context, CreateGroupAcknowledgementActivity::class.java)
            // The single profile is wrapped in a list under the "profiles" key that the base
            // activity reads.
            intent.putExtra("profiles", arrayListOf(simpleProfile))
            fragment.startActivity(intent)
        }
    }
}
