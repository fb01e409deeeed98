/*
 * Opens a screen whose RouterActivity base hosts a ProfileSelectorFragment built from the userId,
 * started from a fragment with extras made by RouterActivity.newExtras.
 */
package com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings

import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import profile.RouterActivity
import profile.RouterFragment
import selector.ProfileSelectorFragment

class ProfileToAskForRatingsSelectorActivity : RouterActivity() {

    companion object Launcher {

        fun launch(fragment: Fragment, userId: String) {
            // If the fragment is not attached to an activity, activity is null and no screen is
            // started.
            fragment.activity?.let {
                IntentHelper.startActivity(
                    it,
                    ProfileToAskForRatingsSelectorActivity::class.java,
                    arrayOf(RouterActivity.newExtras(userId))
                )
            }
        }
    }

    override fun createFragment(): RouterFragment {
        return ProfileSelectorFragment.newInstance(
            userId
        )
    }
}
