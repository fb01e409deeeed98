/*
 * Router that shows an internal rate-profile fragment for the id passed in the "profileId" extra.
 * When the base class proceeds, it starts the internal rating creation screen for that id.
 */
package com.welmelio.guudjob.userinterface.rating.router

import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.rating.profile.InternalRateProfileFragment
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity

class CreateInternalRatingRouterActivity : BaseRouterActivity() {

    protected val profileId: String by lazy {
        // Throws if the extra is absent, so start this activity only through startForResult.
        intent.getStringExtra("profileId")!!
    }

    override fun launchRatingScreen() {
        CreateInternalRatingActivity.start(this, profileId)
    }

    override fun createFragment(): InternalRateProfileFragment {
        return InternalRateProfileFragment.factory.create(profileId)
    }

    companion object {

        /**
         * Launches the router for a result from a fragment, storing the id under the same key that
         * profileId reads.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, profileId: String) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    IntentHelper.createIntent(it, CreateInternalRatingRouterActivity::class.java, "profileId" to profileId)
                },
                requestCode
            )
        }

    }

}
