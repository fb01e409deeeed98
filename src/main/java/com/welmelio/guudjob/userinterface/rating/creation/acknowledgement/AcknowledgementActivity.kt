/*
 * Base screen that hosts an acknowledgement fragment and acts as its listener. Closing finishes
 * the screen. Navigating to recognition restarts the home screen on its recognition view in a
 * fresh task.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.content.Intent
import android.os.Bundle
import acknowledgement.AcknowledgementFragment
import acknowledgement.ProfileFragment
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import app.dialog2.BaseActivity

abstract class AcknowledgementActivity : BaseActivity(), AcknowledgementFragment.Listener {

    companion object

    /**
     * Read on first use. The !! throws if the launching intent has no profileId extra, so every
     * launcher must supply it.
     */
    protected val profileId by lazy { intent.getStringExtra("profileId")!! }

    override fun onNavigateToRecognition() {
        val homeIntent = Intent(this, HomeActivity::class.java).apply {
            putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "recognition")
            // Clearing the task removes this screen and everything beneath it, so back does not
            // return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(homeIntent)

        finish()
    }

    override fun onClose() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = getCurrentFragment()
        // Only a ProfileFragment is given this activity as listener here, and onDestroy clears it
        // again.
        if (fragment is ProfileFragment) {
            fragment.setListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val fragment = getCurrentFragment()
        if (fragment is ProfileFragment) {
            fragment.setListener(null)
        }
    }

}
