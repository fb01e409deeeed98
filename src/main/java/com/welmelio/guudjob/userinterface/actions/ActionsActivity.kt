/*
 * Shows a menu of app sections and sends the user to the chosen one inside HomeActivity. On
 * creation it hides each label whose product is not offered in the session's sidebar products or
 * when the session feature check fails. It then wires every label to the same navigation path.
 * Each tap passes a fixed section key as an extra and closes this screen, so the choice is handled
 * by HomeActivity.
 */
package com.welmelio.guudjob.userinterface.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import org.jetbrains.anko.startActivity
import session.SessionManager

class ActionsActivity : AppCompatActivity() {

    /**
     * Computed once, on first access, by the lazy delegate, so every visibility check in
     * updateVisibility sees the same result even if the session value changes later.
     */
    private val featureEnabled: Boolean by lazy {
        SessionManager.getInstance().isFeatureEnabled(this)
    }

    /**
     * Each label maps to one fixed key string, and HomeActivity reads that key from the extra.
     * Renaming a key here without changing the reader breaks that section's navigation. The back
     * button only finishes, returning to whatever lies beneath in the task.
     */
    private fun bindClickListeners() {
        findViewById<AppCompatImageButton>(R.id.imgButtonBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.labelRecognition).setOnClickListener {
            navigateToSection("recognition")
        }

        findViewById<TextView>(R.id.labelCommunication).setOnClickListener {
            navigateToSection("communication")
        }

        findViewById<TextView>(R.id.labelPerformanceEvaluation).setOnClickListener {
            navigateToSection("performance_evaluation")
        }

        findViewById<TextView>(R.id.labelOnboarding).setOnClickListener {
            navigateToSection("onboarding")
        }

        findViewById<TextView>(R.id.labelSuggestionBox).setOnClickListener {
            navigateToSection("suggestions")
        }

        findViewById<TextView>(R.id.labelKnowledge).setOnClickListener {
            navigateToSection("keep_learning")
        }

        findViewById<TextView>(R.id.labelPushSurvey).setOnClickListener {
            navigateToSection("available_push_surveys")
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes the activities above an existing HomeActivity in the task
     * and hands it this intent through onNewIntent instead of creating a new instance. finish()
     * then drops this menu in case HomeActivity was not below it.
     */
    private fun navigateToSection(section: String) {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", section)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    private fun updateVisibility() {
        // With no product data the method returns at once, and every label keeps the visibility
        // set in the layout.
        val availableProducts = SessionManager.getInstance().sidebarAvailableProducts ?: return
        with(availableProducts) {
            findViewById<TextView>(R.id.labelRecognition).visibility =
                when {
                    // Recognition is shown when either recognition or review is offered. For
                    // example, recognition.show false, review.show true and featureEnabled true
                    // gives VISIBLE.
                    !recognition.show && !review.show -> View.GONE

                    !featureEnabled -> View.GONE

                    else -> View.VISIBLE
                }

            findViewById<TextView>(R.id.labelCommunication).visibility =
                when {
                    // This label and the four that follow need both their own product flag and
                    // featureEnabled.
                    communication.show && featureEnabled -> View.VISIBLE
                    else -> View.GONE
                }

            findViewById<TextView>(R.id.labelPushSurvey).visibility =
                when {
                    availablePushSurveys.show && featureEnabled -> View.VISIBLE
                    else -> View.GONE
                }

            findViewById<TextView>(R.id.labelPerformanceEvaluation).visibility =
                when {
                    performanceEvaluation.show && featureEnabled -> View.VISIBLE
                    else -> View.GONE
                }

            findViewById<TextView>(R.id.labelSuggestionBox).visibility =
                when {
                    suggestionBox.show && featureEnabled -> View.VISIBLE
                    else -> View.GONE
                }

            findViewById<TextView>(R.id.labelOnboarding).visibility =
                when {
                    onboarding.show && featureEnabled -> View.VISIBLE
                    else -> View.GONE
                }

            findViewById<TextView>(R.id.labelKnowledge).visibility =
                when {
                    // The same both-flags rule, written as two guards.
                    !keepLearning.show -> View.GONE
                    !featureEnabled -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }

    /**
     * The layout must be set before the findViewById calls. Hidden labels still get listeners, but
     * a GONE view cannot be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_actions)

        updateVisibility()
        bindClickListeners()
    }

    companion object Launcher {
        fun start(fragment: Fragment) {
            // When the fragment is not attached, activity is null and nothing is launched.
            fragment.activity?.let {
                it.startActivity<ActionsActivity>()
            }
        }
    }
}
