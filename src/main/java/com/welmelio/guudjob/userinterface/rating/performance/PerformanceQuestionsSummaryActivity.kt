/*
 * Hosts the performance-survey summary step and reports back to its caller. start packs the answer
 * set and user id into an intent and launches it for a result. onCreate sets up the toolbar and
 * adds a PerformanceQuestionsSummaryFragment built from those extras. When the fragment calls
 * onSubmit, the activity returns RESULT_OK and closes.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import kotlinx.android.synthetic.main.activity_performance_questions_summary.*
import app.survey.PerformanceQuestionsSummaryFragment

class PerformanceQuestionsSummaryActivity : AppCompatActivity(), PerformanceQuestionsSummaryFragment.Listener {
    
    companion object {
        fun start(activity: AppCompatActivity, requestCode: Int, answers: Set<PerformanceSurveyBlockAnswers>, userId: String) {
            val intent = Intent(activity, PerformanceQuestionsSummaryActivity::class.java)
            // The set travels as an array under "answers_list"; answers reads it back and
            // summaryFragment turns it into a set again.
            intent.putExtra("answers_list", answers.toTypedArray())
            intent.putExtra("user_id", userId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    
    private val answers by lazy { intent.getSerializableExtra("answers_list") as Array<PerformanceSurveyBlockAnswers> }
    /**
     * Throws if the activity was started without a user id, so callers must go through start.
     */
    private val userId by lazy { intent.getStringExtra("user_id")!! }
    
    private val summaryFragment by lazy { PerformanceQuestionsSummaryFragment.newInstance(answers.toSet(), userId) }
    
    private fun showSummaryFragment() {
        supportFragmentManager.beginTransaction().add(R.id.mainContainer, summaryFragment).commit()
    }
    
    override fun onSubmit() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_questions_summary)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.performance_survey)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showSummaryFragment()
        }
    }
    
    /**
     * Up goes through back handling, which finishes without setting a result, so the caller gets
     * the default canceled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    
}
