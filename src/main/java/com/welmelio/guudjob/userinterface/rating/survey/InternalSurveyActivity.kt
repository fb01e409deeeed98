/*
 * Runs a multi-page survey for one profile and then submits the answers. Survey loading results
 * arrive through surveyViewModel.results. A single survey starts at once, and several are offered
 * in a chooser. Each block is shown as a fragment in lytFragmentContainer. The Next button
 * validates the current block, saves its answers into surveyViewModel.answers and asks the
 * fragment for the following block id. When there is no next block, the summary screen opens with
 * request code 1, and a RESULT_OK reply triggers the submit observation. surveyViewModel.survey
 * must be set before the header, page count or submit code runs.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems

import com.guudjob.qpeople.R

import app.common.Logger
import app.ext.observe
import app.survey2.InternalSurveyBlockFragment
import app.survey2.ProfileViewModelFactory
import app.survey2.SurveyAnswersViewModel
import app.survey2.SurveySubmitViewModel
import app.survey2.SurveyViewModelFactory2
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException

import kotlinx.android.synthetic.main.activity_internal_survey.*

/*
    This is basically a kind of pager. Each page is a fragment (block).
    This activity is responsible for iterating page by page and for holding the answers of each page into a ViewModel
    that will be passed to the summary activity InternalSurveySummaryActivity.
 */
class InternalSurveyActivity : AppCompatActivity(),
    InternalSurveyBlockFragment.Listener, FragmentManager.OnBackStackChangedListener {

    companion object Starter {
        /**
         * Both extras are later read with !!, so the activity must be opened through this method.
         * The result goes back to the given fragment, not to an activity.
         */
        fun start(fragment: Fragment, profileId: String, userId: String, requestCode: Int) {
            val intent = Intent(fragment.context, InternalSurveyActivity::class.java)
            intent.putExtra("profileId", profileId)
            intent.putExtra("userId", userId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private val logger by lazy { Logger }
    // The block fragment now on screen. It is null until the first block is shown. With null,
    // goToNextPage skips validation and saving and opens the summary, because nextBlockId is then
    // null.
    private var currentFragment: InternalSurveyBlockFragment? = null

    // Read once on first use; a missing extra throws here.
    private val profileId by lazy { intent.getStringExtra("profileId")!! }
    private val userId by lazy { intent.getStringExtra("userId")!! }
    private val surveyViewModel by lazy {
        // Scoped to this activity, so the chosen survey and collected answers outlive a
        // configuration change.
        ViewModelProviders.of(this, ProfileViewModelFactory(profileId)).get(SurveyAnswersViewModel::class.java)
    }
    private val answersViewModel
        // Built on each access, which is in observeSubmitState after the summary returns OK, so a
        // retry sends again. Survey id and a copy of the answers list are taken at that moment,
        // and survey must already be set or the !! throws.
        get() = SurveyViewModelFactory2(profileId, surveyViewModel.survey!!.id, surveyViewModel.answers.toList())
            .create(SurveySubmitViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        // The layout serves the three survey screens; each hides the others' controls.
        listOf(ibtnExit, btn_close, btn_submit, tvEvaluationTitle, tv_page_indication, tbnPageIndicatorView).forEach { it.visibility = View.GONE }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Observing from onCreate means a recreated activity gets the latest state again;
        // handleSurveysState ignores the list once a survey is already chosen.
        surveyViewModel.results.observe(this, { it?.let { handleSurveysState(it) } })
    }

    override fun onBackStackChanged() {
        findCurrentFragment()
    }

    override fun onResume() {
        super.onResume()
        // Listeners live only between onResume and onPause, so clicks are not handled while the
        // activity is paused.
        btnNext.setOnClickListener { goToNextPage() }
        btnExit.setOnClickListener { showExitConfirmation() }
        supportFragmentManager.addOnBackStackChangedListener(this)
        // The container's fragment may have changed while paused, so the field is looked up again.
        findCurrentFragment()
    }

    override fun onPause() {
        super.onPause()
        btnNext.setOnClickListener(null)
        btnExit.setOnClickListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
        // Leaving the screen clears the spinner and re-enables Next.
        onLoadingChanged(false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a state restore the indicator restarts at the first page, whatever block the
        // fragment manager restores.
        pageIndicatorView.selection = 0
    }

    override fun onButtonTextChanged(@StringRes resourceId: Int) {
        btnNext.text = getString(resourceId)
    }

    // Next is disabled while loading, so a block cannot be advanced twice during one request.
    override fun onLoadingChanged(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        btnNext.isEnabled = !loading
    }

    override fun onBackPressed() {
        // The indicator never goes below 0. For example, going back from selection 2 sets it to 1,
        // and the label then shows 2 out of the block count. The default handling pops the back
        // stack or, on the first block, finishes the activity.
        if (pageIndicatorView.selection > 0)
            pageIndicatorView.selection -= 1
        if (surveyViewModel.survey != null)
            updatePageCount()
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Shown when no survey is returned or the chosen one has no blocks; any dismissal closes the
    // activity.
    private fun showNotAvailableDialog() {
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close)
            onDismiss { finish() }
        }
    }

    private fun showSurveyChooser(surveys: List<Survey>) {
        MaterialDialog(this).show {
            title(R.string.create_internal_survey_choose)
            // Items are built from surveys in order, so index picks the matching survey.
            // Cancelling the list closes the activity.
            listItems(items = surveys.map { it.name }) { _, index, _ ->
                surveyViewModel.survey = surveys[index]
                initSurvey()
            }
            onCancel { finish() }
        }
    }

    private fun showSurveyHeader() {
        tvSurveyName.text = surveyViewModel.survey!!.name
        pageIndicatorView.apply {
            // The indicator size is the block count, even though the route through blocks comes
            // from nextBlockId.
            count = surveyViewModel.survey!!.blocks.size
            visibility = View.VISIBLE
            selection = 0
        }
        updatePageCount()
    }

    private fun findCurrentFragment() {
        // The nullable cast gives null for an empty container and throws if another fragment type
        // is there.
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as InternalSurveyBlockFragment?
    }

    private fun initSurvey() {
        // The first block is not added to the back stack, so back from it leaves the activity.
        if (surveyViewModel.survey!!.blocks.isNotEmpty()) {
            showSurveyHeader()
            showBlockFragment(surveyViewModel.survey!!.blocks.first().id)
            onLoadingChanged(false)
        } else {
            showNotAvailableDialog()
        }
    }

    private fun openSummary() {
        // Request code 1 is the one onActivityResult waits for.
        InternalSurveySummaryActivity.start(this, 1, surveyViewModel.answers, userId)
    }

    private fun showBlockFragment(
        blockId: String,
        addToBackStack: Boolean = false) {
        // A fragment still held under this block's tag is reused. Otherwise a new one is made and
        // seeded with that block's saved answers, or null if none exist.
        val currentFragment =
            (supportFragmentManager.findFragmentByTag(blockId) as InternalSurveyBlockFragment?) ?:
            InternalSurveyBlockFragment.newInstance(surveyViewModel.survey!!.id, blockId, profileId, surveyViewModel.answers.firstOrNull { it.blockId == blockId })
        supportFragmentManager.beginTransaction().replace(R.id.lytFragmentContainer, currentFragment, blockId).apply {
            if (addToBackStack)
                addToBackStack(null)
            commit()
        }
        // The field is set directly because commit is asynchronous, so findFragmentById would not
        // see the new fragment yet.
        this.currentFragment = currentFragment
    }

    private fun goToNextPage() {
        // Only an explicit false stops the step; a null fragment passes.
        if (currentFragment?.validateAnswers() == false)
            return
        // Answers are saved before asking for the next block, replacing any earlier entry for the
        // same block.
        saveCurrentAnswers()
        val nextBlockId = currentFragment?.nextBlockId()
        if (nextBlockId != null) {
            showBlockFragment(nextBlockId, addToBackStack = true)
            // The indicator counts forward steps, not the block's position in survey.blocks.
            pageIndicatorView.selection += 1
            updatePageCount()
        } else {
            openSummary()
        }
    }

    private fun showProgress() {
        onLoadingChanged(true)
    }

    private fun onSuccess() {
        Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
        finish()
    }

    // Empty is treated as a request in progress.
    private fun handleSubmitState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                onSuccess()
            }
            is Failure -> {
                handleSubmitError(state.exception)
            }
            is Empty -> {
                showProgress()
            }
        }
    }

    // Network errors get their own message. Other errors are logged and shown as generic, and both
    // cases re-enable Next so the user can retry.
    private fun handleSubmitError(error: DataException) {
        when (error) {
            is ConnectionException -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            }
            else -> {
                logger.logError("Internal survey answers submit error", error)
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
        onLoadingChanged(false)
    }

    private fun showExitConfirmation() {
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_exit_confirmation)
            // Only the positive button closes the activity; the negative one just dismisses the
            // dialog.
            positiveButton(R.string.popup_main_exit) { finish() }
            negativeButton(R.string.popup_main_cancel)
        }
    }

    private fun saveCurrentAnswers() {
        currentFragment?.let {
            val blockAnswers = it.buildAnswers()
            // Removing before adding keeps one entry per blockId, and a re-saved block moves to
            // the end of the list.
            surveyViewModel.answers.removeAll { answer -> answer.blockId == blockAnswers.blockId }
            surveyViewModel.answers.add(blockAnswers)
        }
    }

    private fun observeSubmitState() {
        // Each call reads the answersViewModel getter, so every summary confirmation observes a
        // freshly built submit view model tied to this activity's lifecycle.
        answersViewModel.results.observe(this, { it?.let { handleSubmitState(it) } })
    }

    private fun handleSurveysState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                // The data is cast to List<Survey> without a type check. A null or empty list
                // shows the not-available dialog even if a survey was chosen earlier.
                if (state.data != null && (state.data as List<Survey>).any()) {
                    if (surveyViewModel.survey == null) {
                        val surveys = state.data as List<Survey>
                        if (surveys.size == 1) {
                            surveyViewModel.survey = surveys.first()
                            initSurvey()
                        } else {
                            showSurveyChooser(surveys)
                        }
                    }
                } else {
                    showNotAvailableDialog()
                }
            }
            is Empty -> onLoadingChanged(true)
            is Failure -> {
                state.exception.printStackTrace()
                // Every failure shows a message and then closes the activity; only a connection
                // error gets the network text.
                when (state.exception) {
                    is ConnectionException -> {
                        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    }
                }
                finish()
            }
        }
    }

    private fun updatePageCount() {
        // The label is built from the 1-based page (selection + 1) and the block count, and it
        // needs survey to be set.
        tvPages.text = getString(R.string.common_page_count, pageIndicatorView.selection + 1, surveyViewModel.survey!!.blocks.size
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    // Only RESULT_OK submits; any other result leaves the user on the last block
                    // with answers kept.
                    Activity.RESULT_OK -> observeSubmitState()
                }
            }
        }
    }
}
