/*
 * Shows the questions of one survey block and gathers the answers for the hosting activity.
 * newInstance arguments feed a SurveyBlockViewModel, and its blockLiveData is observed from
 * onCreateView. On success the header, any previous answers, the question list and the button
 * label are set up; on failure a toast is shown and the activity finishes. Choosing an option that
 * asks for a sub-question goes through viewModel.selectOption and answerLiveData, and the result
 * is added under the chosen question. The host reads the block through validateAnswers,
 * buildAnswers, getNextBlockId and isFinishTheSurvey, and receives loading and label changes
 * through Listener.
 */
package app.survey

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ext.showToast
import app.ext.toSpanned
import app.res2.ResourceIds
import app.survey2.QuestionAdapter
import app.survey2.SurveyBlockViewModel
import app.survey2.SurveyBlockViewModelFactory
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnknownDataException

/**
 * A [Fragment] use to display a questions of a survey block.
 *
 **/
class PerformanceSurveyBlockFragment() : Fragment(), QuestionAdapter.QuestionActionListener {

    /**
     * Implemented by the hosting activity: setLoading(true) is sent while a result is Empty, and
     * setLoading(false) once it succeeds or fails.
     */
    interface Listener {

        fun setLoading(loading: Boolean)
        fun setButtonLabel(labelRes: Int)
    }

    companion object Factory {
        /**
         * periodId and previousAnswers may be null; each key here must match the key that the lazy
         * property reading it uses.
         */
        fun newInstance(
            surveyId: String,
            blockId: String,
            profileId: String,
            periodId: String?,
            sendEmailToEmployees: Boolean,
            previousAnswers: PerformanceSurveyBlockAnswers?
        ): PerformanceSurveyBlockFragment {
            return PerformanceSurveyBlockFragment().apply {
                this.arguments = Bundle().apply {
                    putString("surveyId", surveyId)
                    putString("blockId", blockId)
                    putString("profileId", profileId)
                    putString("periodId", periodId)
                    putSerializable("previousAnswers", previousAnswers)
                    putBoolean("sendEmailToEmployees", sendEmailToEmployees)
                }
            }
        }
    }

    /**
     * requireArguments throws when no arguments were set, and the !! throws when the key is
     * missing.
     */
    private val surveyId by lazy { this.requireArguments().getString("surveyId")!! }

    private val blockId by lazy { this.requireArguments().getString("blockId")!! }

    private val profileId by lazy { this.requireArguments().getString("profileId")!! }

    /**
     * Unlike the others, this gives null rather than throwing when arguments are absent.
     */
    private val periodId: String? by lazy { this.arguments?.getString("periodId") }

    private val sendEmail: Boolean by lazy { this.requireArguments().getBoolean("sendEmailToEmployees") }

    private val previousAnswers: PerformanceSurveyBlockAnswers? by lazy { (this.requireArguments().getSerializable("previousAnswers")) as PerformanceSurveyBlockAnswers? }

    /**
     * The factory passes the ids to the model; ViewModelProviders keeps one model per fragment, so
     * later get calls return the same instance.
     */
    private val viewModel: SurveyBlockViewModel by lazy {
        ViewModelProviders.of(this, SurveyBlockViewModelFactory(surveyId, blockId, profileId, periodId))
            .get(SurveyBlockViewModel::class.java)
    }

    private lateinit var listener: Listener

    /**
     * This is set in onSubQuestionRequested so that handleQuestionResult can link the loaded
     * sub-question to the question that asked for it.
     */
    private var selectedQuestionId: String? = null
    /**
     * It is only assigned in setupQuestions after the block loads, so validateAnswers called
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var questionsAdapter: QuestionAdapter

    private val viewCache = mutableMapOf<Int, View>()

    private fun handleQuestionResult(m: UiState) {
        when(m) {
            is SuccessResource<*> -> {
                (m.data as BlockQuestion).apply {
                    // The parent id is set before the question reaches the adapter, so the adapter
                    // receives it already linked.
                    this.parentQuestionId = this@PerformanceSurveyBlockFragment.selectedQuestionId
                }
                questionsAdapter.addSubQuestion((m.data as BlockQuestion))
                listener.setLoading(false)
            }
            is Failure -> {
                listener.setLoading(false)
                // A sub-question failure only ends loading; unlike a block failure, the activity
                // stays open.
                m.exception.printStackTrace()
            }
            is Empty -> listener.setLoading(true)
        }
    }

    private fun handleBlockResult(m: UiState) {
        when (m) {
            is SuccessResource<*> -> {
                // The block is stored on the view model first, because showBlockHeader,
                // updateButtonLabel, buildAnswers, getNextBlockId and isFinishTheSurvey all read
                // it from there.
                viewModel.surveyBlock = m.data as SurveyBlock
                showBlockHeader()

                // Previous answers are written into the questions before the adapter is created,
                // so the rows show the restored content when they are first bound.
                applyPreviousAnswers((m.data as SurveyBlock).questions!!)
                setupQuestions((m.data as SurveyBlock).questions!! )
                updateButtonLabel(viewModel.surveyBlock!!)
                listener.setLoading(false)
            }
            is Failure -> {
                val exception = m.exception
                exception.printStackTrace()
                // Both already-answered exceptions share one message, a connection error gets the
                // network message, and every other exception gets the generic one.
                when (exception) {
                    is SurveyAlreadyAnsweredException -> {
                        showToast(R.string.survey_already_answered_error)

                    }
                    is PushSurveyAlreadyAnsweredException -> {
                        showToast(R.string.survey_already_answered_error)

                    }
                    is ConnectionException -> {
                        showToast(R.string.popup_text_network_error)

                    }
                    is UnknownDataException -> {
                        showToast(R.string.popup_text_generic_error)
                    }
                    else -> {
                        showToast(R.string.popup_text_generic_error)
                    }
                }
                // This runs after every failure branch, so the activity closes whichever message
                // was shown.
                requireActivity() .finish()
            }
            is Empty -> listener.setLoading(true)

        }
    }

    private fun updateButtonLabel(surveyBlock: SurveyBlock) {
        // Both false and null fall to else; for example, finishTheSurvey true with sendEmail true
        // gives common_send_mail_and_finish, true with false gives common_finish, and null gives
        // common_next.
        val label = when (surveyBlock.finishTheSurvey) {
            true -> if (sendEmail) R.string.common_send_mail_and_finish else R.string.common_finish
            else -> R.string.common_next
        }
        listener.setButtonLabel(label)
    }

    private fun applyPreviousAnswers(questions: List<BlockQuestion>) {
        if (previousAnswers != null) {
            for (question in questions) {
                // A question is matched by question id, and find takes the first answer when ids
                // repeat; questions with no match keep their current response.
                val answer: BlockQuestionResponse? = previousAnswers!!.answers.find { it.questionId == question.id }
                if (answer != null) {
                    question.questionResponse.content = answer.content
                    question.questionResponse.questionContent = answer.questionContent
                }
            }
        }
    }

    private fun showBlockHeader() {
        // An empty description hides its view, though the empty text is still assigned below.
        if (viewModel.surveyBlock!!.description.isEmpty()) {
            findViewCached<TextView>(ResourceIds.block_description).visibility = View.GONE
        }

        findViewCached<LinearLayout>(ResourceIds.block_title_layout).visibility = View.VISIBLE

        findViewCached<TextView>(ResourceIds.block_title).text = viewModel.surveyBlock!!.name
        findViewCached<TextView>(ResourceIds.block_description).text = viewModel.surveyBlock!!.description.toSpanned()
    }

    private fun setupQuestions(list: List<BlockQuestion>) {
        // The adapter keeps the same question objects that applyPreviousAnswers changed.
        questionsAdapter = QuestionAdapter(list, this)
        findViewCached<RecyclerView>(ResourceIds.questions_recyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewCached<RecyclerView>(ResourceIds.questions_recyclerView).isNestedScrollingEnabled = false
        findViewCached<RecyclerView>(ResourceIds.questions_recyclerView).addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
        )
        findViewCached<RecyclerView>(ResourceIds.questions_recyclerView).adapter = questionsAdapter
    }

    fun validateAnswers(): Boolean {
        // The adapter checks the answers and returns the error messages; if there are any, they
        // are listed in a dialog.
        val errors = questionsAdapter.collectErrors(requireContext())
        if (!errors.isEmpty()) {
            MaterialDialog(requireContext()).apply {
                this.title(R.string.errors_found)
                this.listItems(items = errors)
                this.positiveButton(R.string.popup_main_share_close)
            }.show()
        }
        // True only when no errors were found; nothing here stops the host from moving on when it
        // is false.
        return errors.isEmpty()
    }

    override fun onSubQuestionRequested(questionId: String, optionId: String) {
        selectedQuestionId = questionId
        // The view model loads the sub-question for the chosen option, and the observer added next
        // passes the result to handleQuestionResult.
        viewModel.selectOption(questionId, optionId)
        // If answerLiveData is null, nothing is observed and loading is never signalled.
        viewModel.answerLiveData?.observe( viewLifecycleOwner, { m -> this.handleQuestionResult(m) })
    }

    fun isFinishTheSurvey(): Boolean? {
         // This is null until the block has loaded.
         return viewModel.surveyBlock?.finishTheSurvey
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the activity does not implement Listener.
        this.listener = activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A retained instance survives configuration changes, so its lazy arguments and state are
        // not rebuilt.
        retainInstance = true
        val view = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)
        // The observer is bound to the view's lifecycle, so it stops delivering when the view is
        // destroyed.
        viewModel.blockLiveData.observe(viewLifecycleOwner, { m -> this.handleBlockResult(m) })
        return view
    }

    fun buildAnswers(): PerformanceSurveyBlockAnswers {
        // This needs the block to be loaded, or the !! throws; it bundles the block's id, its
        // question responses and its name.
        return PerformanceSurveyBlockAnswers(viewModel.surveyBlock!!.id, viewModel.surveyBlock!!.questionResponses(), viewModel.surveyBlock!!.name)
    }

    fun getNextBlockId(): String? {
        // This is null before the block loads, or when the block names no next block.
        return viewModel.surveyBlock?.nextBlockId
    }

    fun clearViewCache() {
        // This is public so code outside the fragment can also drop the cached views.
        viewCache.clear()
    }

    // Looks a view up in the fragment's root once and keeps it for later calls.
    private fun <T : View> findViewCached(id: Int): T {
        var v : View? = viewCache[id]
        if (v == null) {
            // A null view is left out of the cache, so a later call retries the lookup.
            v = view?.findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        @Suppress("UNCHECKED_CAST")
        return v as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the cache after the view is destroyed, so no references to the old hierarchy
        // are kept.
        clearViewCache()
    }


}
