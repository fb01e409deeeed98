/*
 * Opens the acknowledgement flow for a new acknowledgement of one profile, hosting a
 * ProfileFragment built from the profile id.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.app.Activity
import acknowledgement.ProfileFragment
import app.intent.IntentHelper

open class CreateAcknowledgementActivity : AcknowledgementActivity() {

    companion object {

        fun start(activity: Activity, profileId: String) {
            // The extra key must match the one that profileId reads in the base activity.
            IntentHelper.startActivity(activity, CreateAcknowledgementActivity::class.java,
                    "profileId" to profileId)
        }

    }

    override fun createFragment() : ProfileFragment {
        return ProfileFragment.createArguments(profileId).also {
            it.setListener(this)
        }
    }

}
