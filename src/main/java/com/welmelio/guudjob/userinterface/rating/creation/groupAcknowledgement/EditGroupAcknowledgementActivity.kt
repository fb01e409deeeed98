/*
 * Opens the flow to edit an existing group acknowledgement, starting on the add-details fragment.
 * launchForEdit passes each field under the extra keys the base activity reads, so the view model
 * starts filled. Because editRatingId is set, leave() finishes without starting Home.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.app.Activity
import android.content.Intent
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.guudjob.qpeople.R

class EditGroupAcknowledgementActivity : BaseGroupAcknowledgementActivity() {

    override fun showFirstFragment() {
        // As the first screen it has no back stack entry, so back closes the activity.
        supportFragmentManager.beginTransaction()
            .add(R.id.mainContainer, selectionFragment)
            .commit()
    }

    companion object {
        fun launchForEdit(activity: Activity, acknowledgement: GroupAcknowledgement) {
            val intent = Intent(activity, EditGroupAcknowledgementActivity::class.java)
            intent.putExtra("editRatingId", acknowledgement.id)
            intent.putExtra("comment", acknowledgement.comment)
            // Throws NullPointerException if the acknowledgement has no reason.
            intent.putExtra("reasonId", acknowledgement.reason!!.id)
            intent.putExtra("name", acknowledgement.groupName)
            intent.putExtra("isPrivate", acknowledgement.isPrivate)
            // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
            intent.putParcelableArrayListExtra("profiles", ArrayList(acknowledgement.simpleProfiles()))
            activity.startActivity(intent)
        }
    }
}
