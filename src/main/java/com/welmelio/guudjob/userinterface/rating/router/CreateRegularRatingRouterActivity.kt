/*
 * Router that shows a rate-profile fragment for the id passed in the "profileId" extra. When the
 * base class proceeds, it starts the regular rating creation screen for that id.
 */
package com.welmelio.guudjob.userinterface.rating.router

import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.rating.profile.RateProfileFragment
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity

class CreateRegularRatingRouterActivity : BaseRouterActivity() {

    protected val profileId: String by lazy {
        // Throws if the extra is absent, so start this activity only through startForResult.
        intent.getStringExtra("profileId")!!
    }

    override fun launchRatingScreen() {
        // Starts the creation screen through the generic helper, which hands the id on as a
        // "profileId" extra.
        IntentHelper.startActivity(this, CreateRegularRatingActivity::class.java, "profileId" to profileId)
    }

    override fun createFragment(): RateProfileFragment {
        return RateProfileFragment.factory.create(profileId)
    }

    companion object {

        /**
         * Launches the router for a result from a fragment, storing the id under the same key that
         * profileId reads.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, profileId: String) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    IntentHelper.createIntent(it, CreateRegularRatingRouterActivity::class.java, "profileId" to profileId)
                },
                requestCode
            )
        }

    }

}
