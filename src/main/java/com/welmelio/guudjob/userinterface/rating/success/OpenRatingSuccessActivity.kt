/*
 * Shows the success message after an open rating. The message names the rated user and, when the
 * count is positive, also shows the points earned. launchForResult puts points and ratedUserName
 * into the intent, and the lazy properties read them back after onCreate sets the layout. The
 * close button only finishes the screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R

class OpenRatingSuccessActivity : AppCompatActivity() {

    companion object {
        fun launchForResult(activity: AppCompatActivity, points: Int, ratedUserName: String, requestCode: Int) {
            IntentHelper.startActivityForResult(
                activity,
                OpenRatingSuccessActivity::class.java,
                requestCode,
                "points" to points,
                "ratedUserName" to ratedUserName
            )
        }
    }

    /**
     * Defaults to 0 when the extra is missing, and bindPointsView then hides the points text.
     */
    private val points: Int by lazy { intent.getIntExtra("points", 0) }
    private val ratedUserName: String? by lazy { intent.getStringExtra("ratedUserName") }

    private fun bindBackButton() {
        findViewById<AppCompatButton>(ResourceIds.openRatingCloseButton).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun bindMessage() {
        findViewById<TextView>(ResourceIds.openRatingMessageText).text = getString(R.string.open_rating_success_message_template, ratedUserName)
    }

    private fun bindPointsView() {
        // points drives both the plural form and the number shown. For example, 5 selects the
        // plural form for 5 and fills in "5". A value of 0 or below sets isGone, so the view takes
        // no space in the layout.
        if (points > 0) {
            findViewById<TextView>(ResourceIds.openRatingPointsText).isVisible = true
            findViewById<TextView>(ResourceIds.openRatingPointsText).text = resources.getQuantityString(
                R.plurals.plus_points, points, points
            )
        } else {
            findViewById<TextView>(ResourceIds.openRatingPointsText).isGone = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_success)
        bindPointsView()
        bindMessage()
        bindBackButton()
    }
}
