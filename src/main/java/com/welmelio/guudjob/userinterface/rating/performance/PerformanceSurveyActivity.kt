package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.survey.PerformanceSurveyBlockFragment
import app.survey.SurveyResponseViewModel
import app.survey.SurveyResponseViewModelFactory
import app.survey.SurveyResultsViewModel
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.PerformanceSurveyUseCase
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import java.util.Date

/**
 * Takes a performance survey for one profile, block after block. Started with a survey and a
 * block it opens that block; started with a profile only it loads the profile's surveys and opens
 * the first block of the one asked for (or of the first). A performance survey started without a
 * period is answered for its period that is open now. When the last block is done, a performance
 * survey's answers show on their summary (PerformanceQuestionsSummaryActivity), whose submit sends
 * them for the period; a training's survey sends them at once. The activity then finishes with
 * RESULT_OK.
 */
class PerformanceSurveyActivity : AppCompatActivity(), PerformanceSurveyBlockFragment.Listener {

    companion object Launcher {
        private const val EXTRA_PROFILE_ID = "profileId"
        private const val EXTRA_SURVEY_ID = "surveyId"
        private const val EXTRA_BLOCK_ID = "blockId"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_SURVEY_NAME = "surveyName"
        private const val EXTRA_PERIOD_ID = "periodId"
        private const val EXTRA_USER_ID = "userId"
        private const val REQUEST_SUMMARY = 1
        private const val STATE_SEND_EMAIL = "sendEmail"
        private const val STATE_ANSWERS = "answers"

        @JvmField
        val launcher = this

        /** userId names the profile's user for the summary; without it profileId is taken as the user's id. */
        fun start(fragment: Fragment, profileId: String, requestCode: Int, userId: String? = null) {
            val context = fragment.context ?: return
            fragment.startActivityForResult(
                Intent(context, PerformanceSurveyActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId)
                    .putExtra(EXTRA_USER_ID, userId),
                requestCode
            )
        }

        /**
         * Opens the performance survey with this id for the current user's profile, as the
         * notification names it.
         */
        fun startForResult(fragment: Fragment, performanceId: String, requestCode: Int) {
            val context = fragment.context ?: return
            val profileId = session.SessionManager.getInstance().getUserId(context)
            fragment.startActivityForResult(
                Intent(context, PerformanceSurveyActivity::class.java)
                    .putExtra(EXTRA_PROFILE_ID, profileId)
                    .putExtra(EXTRA_SURVEY_ID, performanceId),
                requestCode
            )
        }

        fun start(
            activity: Activity,
            profileId: String,
            surveyId: String,
            currentSurveyBlockId: String,
            source: String,
            requestCode: Int,
            trainingName: String?
        ) {
            activity.startActivityForResult(
                Intent(activity, PerformanceSurveyActivity::class.java)
                    .putExtra(EXTRA_PROFILE_ID, profileId)
                    .putExtra(EXTRA_SURVEY_ID, surveyId)
                    .putExtra(EXTRA_BLOCK_ID, currentSurveyBlockId)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_SURVEY_NAME, trainingName),
                requestCode
            )
        }

        /** sessionId, the listed response's id, is not passed on: the answers go to periodId. */
        fun startWithExtras(
            fragment: Fragment,
            profileId: String,
            surveyId: String,
            blockId: String,
            requestCode: Int,
            source: String,
            mode: Int,
            surveyName: String?,
            sessionId: String?,
            periodId: String?
        ) {
            val context = fragment.context ?: return
            fragment.startActivityForResult(
                Intent(context, PerformanceSurveyActivity::class.java)
                    .putExtra(EXTRA_PROFILE_ID, profileId)
                    .putExtra(EXTRA_SURVEY_ID, surveyId)
                    .putExtra(EXTRA_BLOCK_ID, blockId)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_SURVEY_NAME, surveyName)
                    .putExtra(EXTRA_PERIOD_ID, periodId),
                requestCode
            )
        }
    }

    private val profileId by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }
    private val source by lazy { intent.getStringExtra(EXTRA_SOURCE) ?: "performance" }
    private val periodId by lazy { intent.getStringExtra(EXTRA_PERIOD_ID) }
    // The notification and the evaluation list name the person by their user id.
    private val userId by lazy { intent.getStringExtra(EXTRA_USER_ID) ?: profileId }
    private val isPerformance by lazy { source == "performance" }

    /** The period open now, for a performance survey started without one. */
    private var openPeriodId: String? = null

    private var surveyId: String? = null
    private var sendEmail = false

    /**
     * The answers of the blocks done so far, in the order they were answered.
     */
    private val answers = mutableListOf<PerformanceSurveyBlockAnswers>()

    private val blockFragment: PerformanceSurveyBlockFragment?
        get() = supportFragmentManager.findFragmentByTag("block") as? PerformanceSurveyBlockFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_survey)
        title = intent.getStringExtra(EXTRA_SURVEY_NAME) ?: ""
        findViewById<Button>(R.id.performanceSurveyNext).setOnClickListener { onNextClicked() }

        surveyId = intent.getStringExtra(EXTRA_SURVEY_ID)
        val blockId = intent.getStringExtra(EXTRA_BLOCK_ID)
        if (savedInstanceState != null) {
            // A shown block comes back by itself; what was loaded and answered before it is read
            // back here. Turned before any block showed, the survey loads again.
            surveyId = savedInstanceState.getString(EXTRA_SURVEY_ID)
            openPeriodId = savedInstanceState.getString(EXTRA_PERIOD_ID)
            sendEmail = savedInstanceState.getBoolean(STATE_SEND_EMAIL)
            @Suppress("UNCHECKED_CAST")
            answers.addAll(savedInstanceState.getSerializable(STATE_ANSWERS) as List<PerformanceSurveyBlockAnswers>)
            if (blockFragment != null) return
        }
        if (surveyId != null && blockId != null) {
            startSurvey(blockId)
        } else {
            loadSurveys()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SURVEY_ID, surveyId)
        outState.putString(EXTRA_PERIOD_ID, openPeriodId)
        outState.putBoolean(STATE_SEND_EMAIL, sendEmail)
        outState.putSerializable(STATE_ANSWERS, ArrayList(answers))
    }

    private fun loadSurveys() {
        setLoading(true)
        val viewModel = ViewModelProvider(this, SurveyResponseViewModelFactory(profileId, periodId))
            .get(SurveyResponseViewModel::class.java)
        viewModel.getConfiguration().observe(this) { state ->
            when (state) {
                is SuccessResource<*> -> onSurveysLoaded((state.data as List<*>).filterIsInstance<Survey>())
                is Failure -> showError(state)
                else -> setLoading(true)
            }
        }
    }

    private fun onSurveysLoaded(surveys: List<Survey>) {
        val survey = surveys.firstOrNull { surveyId == null || it.id == surveyId }
        val firstBlock = survey?.blocks?.firstOrNull()
        if (survey == null || firstBlock == null) {
            Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        surveyId = survey.id
        sendEmail = survey.sendEmailToEmployee
        title = survey.name
        startSurvey(firstBlock.id)
    }

    private fun startSurvey(blockId: String) {
        if (!isPerformance || periodId != null) {
            showBlock(blockId)
            return
        }
        setLoading(true)
        PerformanceSurveyUseCase().getPerformanceSurveyPeriods(profileId, surveyId!!).observe(this) { state ->
            when (state) {
                is SuccessResource<*> -> {
                    val now = Date()
                    openPeriodId = (state.data as List<*>).filterIsInstance<SurveyPeriod>()
                        .firstOrNull { !now.before(it.startDate) && !now.after(it.endDate) }?.id
                    if (openPeriodId != null) {
                        showBlock(blockId)
                    } else {
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                is Failure -> {
                    showError(state)
                    finish()
                }
                else -> setLoading(true)
            }
        }
    }

    private fun showBlock(blockId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.performanceSurveyContainer,
                PerformanceSurveyBlockFragment.newInstance(surveyId!!, blockId, profileId, periodId ?: openPeriodId, sendEmail, null),
                "block"
            )
            .commit()
    }

    /**
     * A block is left only when its answers pass the checks; the last block sends them all.
     */
    private fun onNextClicked() {
        val fragment = blockFragment ?: return
        if (!fragment.validateAnswers()) {
            return
        }
        answers.add(fragment.buildAnswers())
        val nextBlockId = fragment.getNextBlockId()
        if (fragment.isFinishTheSurvey() == true || nextBlockId == null) {
            if (isPerformance) {
                PerformanceQuestionsSummaryActivity.start(this, REQUEST_SUMMARY, answers.toSet(), userId)
            } else {
                submit()
            }
        } else {
            showBlock(nextBlockId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SUMMARY) return
        if (resultCode == Activity.RESULT_OK) {
            submit()
        } else {
            // Back on the last block, whose answers are read again on Next.
            answers.removeAt(answers.lastIndex)
        }
    }

    private fun submit() {
        setLoading(true)
        // A performance survey's answers go to its period; a training's to the training's survey.
        val type = if (isPerformance) "performance" else "training"
        val results: LiveData<UiState> = SurveyResultsViewModel(profileId, surveyId!!, answers.toList(), type, periodId ?: openPeriodId).getResults()
        results.observe(this) { state ->
            when (state) {
                is SuccessResource<*> -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Failure -> {
                    setLoading(false)
                    showError(state)
                }
                is Empty -> setLoading(true)
            }
        }
    }

    private fun showError(failure: Failure) {
        val message = if (failure.exception is ConnectionException) R.string.popup_text_network_error else R.string.popup_text_generic_error
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.performanceSurveyProgress).visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.performanceSurveyNext).isEnabled = !loading
    }

    override fun setButtonLabel(labelRes: Int) {
        findViewById<Button>(R.id.performanceSurveyNext).setText(labelRes)
    }
}
