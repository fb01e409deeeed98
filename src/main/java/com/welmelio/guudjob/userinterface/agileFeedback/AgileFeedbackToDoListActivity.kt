/*
 * Opens a screen for one survey: the launcher starts the activity with a survey id and name,
 * onCreate sets a header text built from the name, and a profiles fragment for the id is put into
 * the content container. The fragment is found by a fixed tag so it is added only once, and views
 * are looked up through a small per-activity cache.
 */
package com.welmelio.guudjob.userinterface.agileFeedback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import app.intent.IntentHelper
import profilesearch.ProfilesFragment

class AgileFeedbackToDoListActivity :
    AppCompatActivity() {
    companion object Launcher {
        fun start(fragment: Fragment, performanceSurveyId: String, surveyName: String) {
            val extras = arrayOf(
                "survey_id" to performanceSurveyId,
                "survey_name" to surveyName
            )

            // If the fragment is not attached to an activity, nothing is started; the keys match
            // the ones read back by surveyId and surveyName.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity,
                    AgileFeedbackToDoListActivity::class.java,
                    *extras
                )
            }
        }
    }

    /**
     * Read on first use; the !! throws if the activity was started without this extra.
     */
    private val surveyId: String by lazy {
        intent.getStringExtra("survey_id")!!
    }

    private val surveyName: String by lazy {
        intent.getStringExtra("survey_name")!!
    }

    /*
     * Views
     */

    private val findProfilesFragment: ProfilesFragment?
        get() = supportFragmentManager.findFragmentByTag("agile_feedback_profiles_fragment") as? ProfilesFragment

    /*
     * Setup
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agile_feedback_to_do_list)

        showHeader()
        showProfilesFragment()
    }

    private fun showHeader() {
        val header = findCachedViewById(R.id.agileFeedbackListHeaderText) as TextView
        header.text = getString(R.string.agile_feedback_list_header, surveyName)
    }

    private fun showProfilesFragment() {
        // After a configuration change the fragment manager restores the tagged fragment, so
        // adding it again would stack a second one.
        if (this.findProfilesFragment != null) {
            return
        }
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.agileFeedbackListContentFragment,
                ProfilesFragment.newInstance(surveyId),
                "agile_feedback_profiles_fragment"
            )
            .commit()
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedViewById(@IdRes resId: Int): View? {
        // A missing view returns null straight out of the lambda, so nothing is cached for that id
        // and later calls look it up again.
        return viewCache.getOrPut(resId) {
            findViewById<View>(resId) ?: return null
        }
    }
}
