/*
 * Opens the acknowledgement flow to edit an existing acknowledgement. start copies its profile id,
 * id, comment, reason, role and privacy flag into intent extras. createFragment reads them back
 * lazily to build a ProfilesFragment prefilled with them.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.app.Activity
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.Role
import acknowledgement.ProfilesFragment
import app.intent.IntentHelper

class EditAcknowledgementActivity : AcknowledgementActivity() {
    /**
     * Each extra is read once, on first access. The !! and the cast throw if the intent was not
     * built by start and an extra is missing.
     */
    private val ratingId by lazy { intent.getStringExtra("ratingId")!! }
    private val comment by lazy { intent.getStringExtra("comment")!! }
    private val reasonId by lazy { intent.getStringExtra("reasonId")!! }
    private val role by lazy { intent.getSerializableExtra("role")!! as Role }
    /**
     * Defaults to false when the extra is absent.
     */
    private val isPrivate by lazy { intent.getBooleanExtra("isPrivate", false) }

    companion object {

        fun start(activity: Activity, acknowledgement: Acknowledgement) {
            // Throws if the acknowledgement has no reason.
            val reason = acknowledgement.reason!!
            val profile = acknowledgement.profile
            IntentHelper.startActivity(activity, EditAcknowledgementActivity::class.java,
                    "profileId" to profile.id,
                    "ratingId" to acknowledgement.id,
                    "comment" to acknowledgement.comment,
                    "reasonId" to reason.id,
                    "role" to acknowledgement.role,
                    "isPrivate" to acknowledgement.isPrivate
            )
        }

    }

    override fun createFragment() : ProfilesFragment {
        return ProfilesFragment.newInstance(profileId, ratingId, comment, reasonId, role, isPrivate).also {
            it.setListener(this)
        }
    }

}
