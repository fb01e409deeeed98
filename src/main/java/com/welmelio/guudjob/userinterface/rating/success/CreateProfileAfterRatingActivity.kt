/*
 * Offers a choice between editing the profile and skipping after a rating. Both choices close this
 * screen. It can be started for a result from an activity or from a fragment, and neither launcher
 * adds extras. onCreate logs a visit event and then binds the two clickable views to their
 * handlers.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity

class CreateProfileAfterRatingActivity : AppCompatActivity() {

    companion object {
        fun launchForResult(activity: AppCompatActivity, requestCode: Int) {
            IntentHelper.startActivityForResult(
                activity,
                CreateProfileAfterRatingActivity::class.java,
                requestCode
            )
        }

        fun startForResult(fragment: Fragment, requestCode: Int) {
            val intent = fragment.context?.let {
                IntentHelper.createIntent(it, CreateProfileAfterRatingActivity::class.java)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private val manager = Analytics.getInstance()

    private fun onEditProfileClicked(view: View) {
        // The event is tracked before navigating. Calling finish() after starting the editor
        // removes this screen, so going back from the editor does not return here.
        manager.trackEditUserPostRateComplete()
        EditUserActivity.launcher.start(this)
        finish()
    }

    private fun onSkipClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_profile_after_rating)

        // savedInstanceState is null only on a fresh start, so the visit is logged once and not
        // again when the activity is recreated, for example on rotation.
        if (savedInstanceState == null) {
            manager.trackVisitPostRatingComplete()
        }

        findViewById<AppCompatButton>(ResourceIds.createProfileButton).setOnClickListener {
            onEditProfileClicked(it)
        }
        findViewById<TextView>(ResourceIds.createProfileSkipText).setOnClickListener {
            onSkipClicked(it)
        }
    }
}
