/*
 * Offers two ways forward after a job change, and both end on the user detail screen. Sharing runs
 * ShareProfileActivity for a result and then opens the profile; the other button opens it at once.
 * The profile id comes only from the extra set by start.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.profile.share.ShareProfileActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

/**
 * Shown after the user changed their job: the profile can be shared at once to collect ratings
 * for the new job, or the user goes on to their profile.
 */
class PostEditionActivity : AppCompatActivity() {

    companion object launcher {
        private const val PROFILE_ID = "profileId"
        private const val SHARE_REQUEST_CODE = 1

        fun start(activity: AppCompatActivity, profileId: String) {
            activity.startActivity(Intent(activity, PostEditionActivity::class.java).putExtra(PROFILE_ID, profileId))
        }
    }

    /**
     * Read on first use. Launching without start's extra makes the non-null assertion throw when
     * share is tapped.
     */
    private val profileId by lazy { intent.getStringExtra(PROFILE_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_edition)
        findViewById<View>(R.id.shareProfileButton).setOnClickListener {
            ShareProfileActivity.launchForResult(this, profileId, SHARE_REQUEST_CODE)
        }
        findViewById<View>(R.id.viewProfileButton).setOnClickListener { openProfile() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from sharing opens the profile, whatever the result code, so a cancelled
        // share still moves on.
        if (requestCode == SHARE_REQUEST_CODE) openProfile()
    }

    private fun openProfile() {
        // Finishing here removes this screen from the back stack, so Back from the profile does
        // not return to it.
        startActivity(UserDetailActivity.createIntent(this))
        finish()
    }
}
