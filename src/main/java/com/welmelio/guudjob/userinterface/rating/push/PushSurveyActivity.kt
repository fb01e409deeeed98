/*
 * Runs a push survey one block at a time, showing each block as a PushSurveyBlockFragment in one
 * container and tagging it with its block id. Next validates the current block, stores its answers
 * in the view model's submittedResponses and submits them. The submit result decides whether the
 * next block is pushed on the fragment back stack or the survey ends. Back pops the stack, and
 * onBackStackChanged re-reads blockFragment from the container. A page indicator goes up on each
 * forward step and down on Back. At the end, a returned response id loads the results; without one
 * the activity finishes with RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.rating.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import app.common.Logger
import app.ext.toSpanned
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import kotlinx.android.synthetic.main.activity_internal_survey.*
import ui.PushSurveyBlockFragment
import ui.SurveyResponseViewModel
import ui.SurveyViewModelFactory

class PushSurveyActivity : AppCompatActivity(), PushSurveyBlockFragment.Listener, FragmentManager.OnBackStackChangedListener {

    // data
    private var surveyId: String? = null
    /**
     * Filled from the launch intent in onCreate. The block id is the tag of the first fragment
     * shown.
     */
    private var firstBlockId: String? = null
    private var surveyTitle: String? = null
    /**
     * getBooleanExtra falls back to false, so the anonymous note stays hidden unless the flag was
     * passed as true.
     */
    private var anonymous: Boolean = false
    private lateinit var viewModel: SurveyResponseViewModel

    // view
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logger = Logger
    /**
     * The block now on screen, or null when the container holds no fragment. showBlock,
     * restoreCurrentFragment and back stack changes keep it current; Next and Back read its
     * answers.
     */
    private var blockFragment: PushSurveyBlockFragment? = null

    /**
     * Kept as fields so onResume attaches the same listener instances that onPause later clears.
     */
    private val onNextClick = View.OnClickListener { onNextClicked() }

    private val onExitClick = View.OnClickListener { showExitConfirmation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        // The layout serves the three survey screens; each hides the others' controls.
        listOf(btnExit, btn_close, btn_submit, tvSurveyName, tvPages, tv_page_indication).forEach { it.visibility = View.GONE }

        //prepare the viewModel
        viewModel = ViewModelProvider(this, SurveyViewModelFactory())
            .get(SurveyResponseViewModel::class.java)

        //init the toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //load launch data
        surveyId = intent.getStringExtra(ARG_SURVEY_ID)
        firstBlockId = intent.getStringExtra(ARG_FIRST_BLOCK)
        surveyTitle = intent.getStringExtra(ARG_SURVEY_TITLE)
        anonymous = intent.getBooleanExtra(EXTRA_ANONYMOUS, false)

        // display the current survey
        viewModel.survey = createDummySurvey(firstBlockId!!)
        // The first block is not put on the back stack, so Back from it has nothing to pop and
        // leaves the activity.
        showBlock(firstBlockId!!, false)

        // With no title extra, the title view keeps the text from the layout.
        if (surveyTitle != null) {
            tvEvaluationTitle.text = surveyTitle
        }
    }

    private fun saveSurveyAndFinish(surveyResponseId: String?) {
        if (surveyResponseId != null) {
            viewModel.loadSurveyResponse(surveyResponseId)
            // If surveyResult is null, no observer is attached and the activity stays open.
            viewModel.surveyResult?.observe(this, Observer {
                handlePerformanceResult(it)
            })
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Success moves to the next block, Empty shows the spinner, and Failure shows a toast and
     * re-enables Next. Any other UiState subtype throws.
     */
    private fun handleCreateResult(result: UiState) {
        when (result) {
            is SuccessResource<*> -> {
                handleNextBlock(result.data as CreatePushSurveyBlockAnswersResponse)
            }
            is Empty -> {
                showLoading()
            }
            is Failure -> {
                showError(result.error)
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * A failure to load the results still finishes with RESULT_OK, because the answers were
     * already submitted. The results screen opens only when the response carries a surveyResponse.
     */
    private fun handlePerformanceResult(result: UiState) {
        when (result) {
            is SuccessResource<*> -> {
                val surveyResponse = (result.data as CreatePerformanceSurveyAnswersResponse?)?.surveyResponse
                if (surveyResponse != null) {
                    PerformanceSurveyResultsActivity.start(this, surveyResponse)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            is Empty -> {
                showLoading()
            }
            is Failure -> {
                showError(result.error)
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    private fun showLoading() {
        setLoading(true)
    }

    /**
     * Example: nextBlockId "b2" with isFinishTheSurvey false shows b2 on the back stack and moves
     * the indicator from 0 to 1. A null nextBlockId or a finishing block ends the survey instead.
     */
    private fun handleNextBlock(response: CreatePushSurveyBlockAnswersResponse) {
        val nextBlockId = response.nextBlockId
        val finishTheSurvey = blockFragment?.isFinishTheSurvey() ?: false
        if (nextBlockId != null && !finishTheSurvey) {
            showBlock(nextBlockId, true)
            tbnPageIndicatorView.selection += 1
        } else {
            Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
            saveSurveyAndFinish(response.surveyResponseId)
        }
    }

    /**
     * Clearing the listeners and pending handler posts stops clicks and back stack callbacks from
     * reaching the activity while it is paused.
     */
    override fun onPause() {
        super.onPause()
        btnNext.setOnClickListener(null)
        ibtnExit.setOnClickListener(null)
        mainHandler.removeCallbacksAndMessages(null)

        supportFragmentManager.removeOnBackStackChangedListener(this)

        setLoading(false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After recreation the indicator starts again at the first page.
        tbnPageIndicatorView.selection = 0
    }

    override fun onResume() {
        super.onResume()
        btnNext.setOnClickListener(onNextClick)
        ibtnExit.setOnClickListener(onExitClick)
        supportFragmentManager.addOnBackStackChangedListener(this)
        // Re-syncs blockFragment with the container, because the fragment may have been restored
        // or changed while the activity was paused.
        restoreCurrentFragment()
    }

    /**
     * Up behaves like Back, so it steps to the previous block rather than closing the survey.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showError(error: DataException) {
        when (error) {
            is ConnectionException -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            }
            else -> {
                logger.logError("Performance survey answers submit error", error)
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
        setLoading(false)
    }

    /**
     * Triggered by "Next" button click. Checks the responses and access the next block.
     */
    private fun onNextClicked() {
        // If validation fails nothing happens. With no current block, both validation and
        // submission are skipped.
        val currentBlock = blockFragment
        if (currentBlock?.validateAnswers() == false) {
            return
        }
        saveCurrentBlockAnswers()
        currentBlock?.let {
            viewModel.submitAnswers(it.collectAnswers())
            // The observer is attached after submitAnswers, so it receives the current state of
            // submitResult.
            viewModel.submitResult
                ?.observe(this, Observer {
                    handleCreateResult(it)
                })
        }
    }

    private fun saveCurrentBlockAnswers() {
        val currentBlock = blockFragment
        currentBlock?.let {
            // remove matches by equals on the collected answers, so an equal earlier entry is
            // replaced rather than duplicated. showBlock later takes the first entry whose blockId
            // matches.
            viewModel.submittedResponses.remove(it.collectAnswers())
            viewModel.submittedResponses.add(it.collectAnswers())
        }
    }

    /**
     * Displays the block with the specified id
     * @param blockId The id of the block to load
     * @param addToBackStack true to add the requested block to the BACK stack.
     */
    private fun showBlock(blockId : String, addToBackStack : Boolean) {
        // A fragment already registered under this tag is reused. Otherwise a new one is built and
        // seeded with any answers saved earlier for that block.
        val oldBlock = supportFragmentManager.findFragmentByTag(blockId) as PushSurveyBlockFragment?
        val newBlock = oldBlock
            ?: PushSurveyBlockFragment.newInstance(
                viewModel.survey!!.id,
                blockId,
                viewModel.survey!!.sendEmailToEmployee,
                viewModel.submittedResponses.firstOrNull {
                    it.blockId == blockId
                }
            )

        val trans = supportFragmentManager
            .beginTransaction()
            .replace(R.id.lytFragmentContainer, newBlock, blockId)
        if(addToBackStack) {
            trans.addToBackStack(null)
        }
        trans.commit()
        // Set right away even though commit() runs asynchronously, so Next works on the new block
        // at once.
        blockFragment = newBlock
    }

    /**
     * Updates the current block fragment from the fragment container
     */
    private fun restoreCurrentFragment() {
        // Null when the container is empty.
        blockFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as PushSurveyBlockFragment?

    }

    /**
     * Exit finishes without calling setResult, so the caller receives the default cancelled
     * result.
     */
    private fun showExitConfirmation() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_exit_confirmation)
            positiveButton(R.string.popup_main_exit) {
                finish()
            }
            negativeButton(R.string.popup_main_cancel)
        }.show()
    }

    override fun setAnonymousMessage(text: String?) {
        // Visibility follows the launch flag only. The text is replaced only when it is non-null,
        // and is then parsed through toSpanned.
        tvAnonymous.visibility = if (anonymous) View.VISIBLE else View.GONE
        text?.let { tvAnonymous.text = it.toSpanned() }
    }

    /**
     * text is a string resource id, resolved here.
     */
    override fun setButtonText(text: Int) {
        btnNext.text = getString(text)
    }

    override fun setLoading(loading: Boolean) {
        pgbLoading.visibility = if (loading) View.VISIBLE else View.GONE
        // While loading is shown, Next is disabled so it cannot be pressed again.
        btnNext.isEnabled = !loading
    }

    /**
     * The indicator never goes below 0. Answers are saved before the pop so they come back if the
     * block is shown again.
     */
    override fun onBackPressed() {
        if (tbnPageIndicatorView.selection > 0) {
            tbnPageIndicatorView.selection -= 1
        }
        saveCurrentBlockAnswers()
        super.onBackPressed()
    }

    override fun onBackStackChanged() {
        restoreCurrentFragment()
    }

    // Builds the survey
    private fun createDummySurvey(firstBlockId: String): Survey {
        // Only the id and the first block are given, and the title is the fixed literal.
        return Survey(
            surveyId!!,
            "Push Survey",
            listOf(Identifiable(firstBlockId))
        )
    }

    companion object {
        const val ARG_SURVEY_ID = "surveyId"
        const val ARG_FIRST_BLOCK = "firstBlockId"
        const val ARG_SURVEY_TITLE = "surveyTitle"
        const val EXTRA_ANONYMOUS = "anonymous"

        /**
         * The result comes back to the calling fragment through requestCode, with RESULT_OK on
         * completion.
         */
        fun launch(fragment: Fragment,
                   surveyId: String,
                   firstBlockId: String,
                   requestCode: Int,
                   title: String?,
                   anonymous: Boolean?) {
            val intent = Intent(fragment.context, PushSurveyActivity::class.java)
                .putExtra(ARG_SURVEY_ID, surveyId)
                .putExtra(ARG_FIRST_BLOCK, firstBlockId)
                .putExtra(ARG_SURVEY_TITLE, title)
                .putExtra(EXTRA_ANONYMOUS, anonymous)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
