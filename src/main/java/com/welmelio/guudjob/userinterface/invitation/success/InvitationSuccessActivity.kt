/*
 * Shows a confirmation screen after an invitation, built from two intent extras: a points count
 * and a name. On creation the layout is inflated, the points line is shown or hidden, the message
 * template is filled with the name, and the close button is wired to finish the screen. The
 * companion launches the screen for a result from either an activity or a fragment. Both launch
 * paths write the same "points" and "name" keys that the lazy readers look up, so a key renamed on
 * one side must be renamed on the other.
 */
package com.welmelio.guudjob.userinterface.invitation.success

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.guudjob.qpeople.R

import app.res2.ResourceIds
import app.intent.IntentHelper

class InvitationSuccessActivity : AppCompatActivity() {

    /**
     * Read once, on first access; a missing extra gives 0, which hides the points view.
     */
    private val pointsLazy: Int by lazy {
        intent.getIntExtra("points", 0)
    }

    /**
     * Null when the extra is absent; it is passed unchanged into the message template.
     */
    private val nameLazy: String? by lazy {
        intent.getStringExtra("name")
    }

    private val points: Int get() = pointsLazy

    private fun setupCloseButton() {
        findViewById<AppCompatButton>(ResourceIds.successCloseButton).setOnClickListener {
            finish()
        }
    }

    private fun showMessage() {
        findViewById<TextView>(ResourceIds.successMessageText).text =
            getString(R.string.invitation_success_message_template, name)
    }

    private fun updatePointsView() {
        // A zero count hides the points view rather than rendering a zero amount.
        if (points == 0) {
            findViewById<TextView>(ResourceIds.successPointsText).isVisible = false
        } else {
            findViewById<TextView>(ResourceIds.successPointsText).isVisible = true
            // The count is passed twice: first to choose the plural form (for example 1 versus 5),
            // then as the format argument.
            findViewById<TextView>(ResourceIds.successPointsText).text =
                resources.getQuantityString(R.plurals.plus_points, points, points)
        }
    }

    private fun setupViews() {
        updatePointsView()
        showMessage()
        setupCloseButton()
    }

    private val name: String? get() = nameLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invitation_success)

        // Must follow setContentView, because every lookup in setupViews searches the inflated
        // layout.
        setupViews()
    }

    companion object Launcher {

        fun launchForResult(
            activity: AppCompatActivity, requestCode: Int,
            points: Int,
            name: String
        ) {
            IntentHelper.startActivityForResult(
                activity,
                InvitationSuccessActivity::class.java,
                requestCode,
                arrayOf(
                    "points" to points,
                    "name" to name
                )
            )
        }

        fun launchForResultFromFragment(
            fragment: Fragment, requestCode: Int,
            points: Int,
            name: String
        ) {
            // The same key/value pairs as launchForResult, spread into createIntent as varargs.
            val items = arrayOf(
                "points" to points,
                "name" to name
            )
            // No intent is built while the fragment has no context
            val intent: Intent? = fragment.context?.let {
                IntentHelper.createIntent(it, InvitationSuccessActivity::class.java, *items)
            }
            fragment.startActivityForResult(intent, requestCode)
        }

    }
}
