/*
 * Shows a summary of internal survey block answers in a QuestionsSummaryFragment and returns
 * RESULT_OK to the caller when the fragment reports a submit. start turns the answer set into an
 * array and puts it in the intent with the user id. The lazy properties read both values back and
 * build the fragment from them. The fragment is only added the first time the activity is created.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import kotlinx.android.synthetic.main.activity_performance_questions_summary.*
import app.survey2.QuestionsSummaryFragment

class InternalSurveySummaryActivity : AppCompatActivity(), QuestionsSummaryFragment.Listener {

    private val answers by lazy {
        // Requires launch through start, which stores the answers as a typed array under this key;
        // the array is turned back into a set for the fragment.
        intent.getSerializableExtra(EXTRA_ANSWERS) as Array<InternalSurveyBlockAnswers>
    }

    private val userId by lazy {
        intent.getStringExtra(EXTRA_USER_ID)!!
    }

    /**
     * Lazy, so a fragment instance is only built when showFragment runs on the first creation.
     */
    private val summaryFragment by lazy {
        QuestionsSummaryFragment.newInstance(answers.toSet(), userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_questions_summary)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.user_detail_header_survey)

        if (savedInstanceState == null) {
            showFragment()
        }
    }

    /**
     * The toolbar up arrow behaves exactly like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Called by the summary fragment; RESULT_OK reaches the caller's onActivityResult under the
     * request code given to start.
     */
    override fun onSubmit() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Adds the fragment on the first onCreate; after recreation the restored fragment is kept.
     */
    private fun showFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.mainContainer, summaryFragment)
                .commit()
    }

    companion object {
        private const val EXTRA_ANSWERS = "answers_list"
        private const val EXTRA_USER_ID = "user_id"

        fun start(activity: AppCompatActivity, requestCode: Int, answers: Set<InternalSurveyBlockAnswers>, userId: String) {

            val intent = Intent(activity, InternalSurveySummaryActivity::class.java).apply {
                // The set becomes an array because that is the form the lazy answers property
                // reads back.
                putExtra(EXTRA_ANSWERS, answers.toTypedArray())
                putExtra(EXTRA_USER_ID, userId)
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
