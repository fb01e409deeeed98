/*
 * Walks the user through a survey one block per page, each page a SurveyBlockFragment, and submits
 * the collected answers through SurveyViewModel. onCreate shows the first block. The Next button
 * calls goToNextBlock, which validates the current block and then either shows the next block on
 * the back stack or submits from the last one. Back pops a block and lowers the page indicator,
 * and onBackStackChanged points currentFragment at the block now on screen. The fragments set
 * keeps every block that was shown, so the submit includes answers from all visited blocks. Click
 * and back stack listeners are attached in onResume and removed in onPause.
 */
package com.welmelio.guudjob.userinterface.rating.survey.internal_recognition

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.MaterialDialog
import app.intent.IntentHelper
import kotlinx.android.synthetic.main.activity_internal_survey.*
import app.ext.observeChanges
import app.common.Logger
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.survey2.SurveyViewModel
import app.survey2.SurveyViewModelFactory
import app.survey.block.SurveyBlockFragment

class InternalRecognitionSurveyActivity : AppCompatActivity(),
        SurveyBlockFragment.Listener,
        FragmentManager.OnBackStackChangedListener {

    private val logger: Logger by lazy { Logger }

    private val profileId by lazy {
        intent.getStringExtra(EXTRA_PROFILE_ID)!!
    }

    private val internalRecognitionId by lazy {
        intent.getStringExtra(EXTRA_INTERNAL_RECOGNITION_ID)!!
    }

    private val isInternalRecognitionSurvey by lazy {
        // Defaults to true when the extra is absent.
        intent.getBooleanExtra(EXTRA_IS_RECOGNITION_SURVEY, true)
    }

    private val survey by lazy {
        intent.getParcelableExtra<Survey>(EXTRA_SURVEY)!!
    }

    /**
     * The factory reads collectResponses() each time the view model is touched, which happens in
     * submitResult after every visited block has been added to fragments, so the responses cover
     * all shown blocks and a retry sends them again.
     */
    private val viewModel
        get() = SurveyViewModelFactory(
                profileId = profileId,
                surveyId = survey.id,
                internalRecognitionId = internalRecognitionId,
                responses = collectResponses(),
                isInternalRecognitionSurvey = isInternalRecognitionSurvey
        ).create(SurveyViewModel::class.java)

    /**
     * Every block fragment shown so far, kept after the user goes back. A block found again by its
     * tag is the same instance, so the set holds it only once.
     */
    private val fragments = mutableSetOf<SurveyBlockFragment>()

    /**
     * The block on screen, validated before moving on; when it is null, goToNextBlock skips
     * validation.
     */
    private var currentFragment: SurveyBlockFragment? = null

    private fun showNotAvailableDialog() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close)
            onDismiss { finish() }
            show()
        }
    }

    private fun setupPager() {
        // With 3 blocks the indicator has 3 dots, starts on dot 0, and the label reads page 1 of
        // 3.
        pageIndicator.count = survey.blocks.size
        pageIndicator.visibility = View.VISIBLE
        pageIndicator.selection = 0
        updatePageCount()
    }

    private fun updatePageCount() {
        // The selection is zero-based, so selection 1 of 4 blocks passes 2 and 4 to the format
        // string.
        tv_page_indication.text = getString(R.string.common_page_count, pageIndicator.selection + 1, survey.blocks.size)
    }

    private fun initFirstBlock() {
        if (survey.blocks.isNotEmpty()) {
            setupPager()
            showBlock(survey.blocks.first().id)

            setLoading(false)

        } else {
            // An empty survey cannot be filled in; dismissing the dialog finishes the activity.
            showNotAvailableDialog()
        }
    }

    /**
     * Joins each fragment's responses into one list, in the order the blocks were first shown,
     * because mutableSetOf keeps insertion order.
     */
    private fun collectResponses(): List<BlockQuestionResponse> = fragments
            .map { it.getQuestionResponses() }
            .flatten()

    private fun submitResult() {

        val list = collectResponses()

        // With no answers there is nothing to send, so the survey counts as done without a
        // request.
        if (list.isEmpty()) {
            onSuccess()
        } else {
            // Each read of viewModel builds a new view model from the responses collected at this
            // moment. A retry after a failure therefore sends the current answers again.
            viewModel.result.observeChanges(this) {
                when (it) {
                    is SuccessResource<*> -> onSuccess()
                    is Failure -> handleError(it.error)
                    is Empty -> showProgress()
                    // A null state is ignored.
                    null -> Unit
                }
            }
        }
    }

    private fun onSuccess() {
        Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun goToNextBlock() {

        // Read before validation so the index lookup below uses the block that is on screen.
        val currentBlockId = currentFragment?.block?.id

        if (currentFragment == null || currentFragment?.validateAnswers() == true) {

            // indexOfFirst gives -1 when the id is null or not found, so getOrNull(0) picks the
            // first block. With blocks [a, b, c] and b current, index 1 leads to c; with c
            // current, getOrNull(3) is null and the answers are submitted.
            val index = survey.blocks.indexOfFirst { it.id == currentBlockId }
            val nextBlock = survey.blocks.getOrNull(index + 1)

            if (nextBlock != null) {
                // Passing true puts this block on the back stack, so back returns to the previous
                // block.
                showBlock(nextBlock.id, true)
                pageIndicator.setSelection(pageIndicator.selection + 1)
                updatePageCount()
            } else {
                submitResult()
            }
        }
    }

    private fun handleError(throwable: DataException) {

        // Network errors get their own message; any other error is logged and shown as a generic
        // error.
        when (throwable) {
            is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            else -> {
                logger.logError("Internal survey answers submit error", throwable)
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }

        // Re-enables the submit button so the user can retry through goToNextBlock.
        setLoading(false)
    }

    private fun showProgress() {
        setLoading(true)
    }

    private fun showExitDialog() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_exit_confirmation)
            // Leaving here finishes the activity without submitting.
            positiveButton(R.string.popup_main_exit) {
                finish()
            }
            negativeButton(R.string.popup_main_cancel)
            show()
        }
    }

    override fun onBackPressed() {

        // The indicator only goes down above zero. On the first block super.onBackPressed has no
        // block entry to pop, because that block was never added to the back stack.
        if (pageIndicator.selection > 0) {
            pageIndicator.selection--
        }

        updatePageCount()
        super.onBackPressed()
    }

    override fun onBackStackChanged() {
        // After a pop this reads the block now in the container, so the next validation targets
        // it; the nullable cast gives null when the container is empty.
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as SurveyBlockFragment?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        // The layout serves the three survey screens; each hides the others' controls.
        listOf(btnExit, ibtnExit, btnNext, tvSurveyName, tvEvaluationTitle, tvPages, tbnPageIndicatorView).forEach { it.visibility = View.GONE }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initFirstBlock()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()

        // Listeners live only between onResume and onPause, so clicks and back stack changes are
        // handled only while the activity is in the foreground.
        btn_submit.setOnClickListener(null)
        btn_close.setOnClickListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)

        setLoading(false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // After a restore the indicator restarts at the first page.
        pageIndicator.selection = 0
    }

    override fun onResume() {
        super.onResume()

        btn_submit.setOnClickListener { goToNextBlock() }
        btn_close.setOnClickListener { showExitDialog() }
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    private fun showBlock(blockId: String, replaceCurrentFragment: Boolean = false) {

        // Reuses a fragment already registered under this block's tag, which keeps its existing
        // instance; otherwise a new one is created.
        val fragment = supportFragmentManager.findFragmentByTag(blockId) as SurveyBlockFragment?
                ?: SurveyBlockFragment.newInstance(survey.id, blockId, profileId)
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.lytFragmentContainer, fragment, blockId)

        if (replaceCurrentFragment) {
            transaction.addToBackStack(null)
        }

        transaction.commit()
        // Recorded at once so collectResponses includes this block even before the transaction
        // runs.
        fragments += fragment
        currentFragment = fragment
    }

    /**
     * Called by block fragments through the Listener and by this activity; while loading, the
     * submit button is disabled.
     */
    override fun setLoading(loading: Boolean) {
        pb_loading.isVisible = loading
        btn_submit.isEnabled = !loading
    }

    override fun setButtonLabel(@StringRes labelRes: Int) {
        btn_submit.text = getString(labelRes)
    }

    companion object {

        private const val EXTRA_PROFILE_ID = "profileId"
        private const val EXTRA_INTERNAL_RECOGNITION_ID = "internalRecognitionId"
        private const val EXTRA_SURVEY = "survey"
        private const val EXTRA_IS_RECOGNITION_SURVEY = "isInternalRecognitionSurvey"

        @JvmStatic
        fun start(
                fragment: Fragment,
                requestCode: Int,
                profileId: String,
                internalRecognitionId: String,
                survey: Survey,
                isInternalRecognitionSurvey: Boolean
        ) {

            // Key and value pairs that IntentHelper.createIntent puts into the intent, read back
            // by the lazy properties above.
            val params = arrayOf(
                    EXTRA_PROFILE_ID to profileId,
                    EXTRA_INTERNAL_RECOGNITION_ID to internalRecognitionId,
                    EXTRA_SURVEY to survey,
                    EXTRA_IS_RECOGNITION_SURVEY to isInternalRecognitionSurvey
            )

            // Without a context no intent can be built and null is passed on
            val intent = fragment.context?.let { context ->
                IntentHelper.createIntent(context, InternalRecognitionSurveyActivity::class.java, *params)
            }

            // The result goes to the fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
