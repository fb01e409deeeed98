/*
 * Shows one survey block in preview mode and reports its state to the hosting activity through
 * Listener. newInstance packs the ids, email flag and earlier answers into arguments, and the lazy
 * properties read them back. The view model is built from those arguments, and on a successful
 * load the fragment fills the header, prefills earlier answers, builds the question list and sets
 * the button text. Choosing an option asks the view model for a sub-question, which is added under
 * its parent question. The host should call validateAnswers, collectAnswers and isFinishTheSurvey
 * only after the block has loaded.
 */
package ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnknownDataException
import app.ext.showToast
import app.ext.toSpanned
import app.survey2.QuestionAdapter
import app.survey2.SurveyBlockViewModel
import app.survey2.SurveyBlockViewModelFactory
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

class PushSurveyBlockFragment : Fragment(), QuestionAdapter.QuestionActionListener {
    /**
     * Question id from the latest sub-question request; handleAnswerResult stamps it on the
     * returned sub-question, so only the most recent parent is kept.
     */
    private var parentQuestionId: String? = null
    private lateinit var questionsAdapter: QuestionAdapter

    /**
     * Read lazily from the newInstance bundle on first use; the !! throws if the key is missing.
     */
    private val surveyId by lazy { requireArguments().getString(ARGUMENT_SURVEY_ID)!! }
    private val blockId by lazy { requireArguments().getString(ARGUMENT_BLOCK_ID)!! }
    private val sendEmailToEmployees by lazy { requireArguments().getBoolean(ARGUMENT_SEND_EMAIL_TO_EMPLOYEES) }

    /**
     * Null when no earlier answers were passed, in which case applyPreviousAnswers changes
     * nothing.
     */
    private val previousAnswers by lazy {
        requireArguments().getSerializable(ARGUMENT_PREVIOUS_ANSWERS) as PerformanceSurveyBlockAnswers?
    }

    /**
     * Created on first access and scoped to this fragment, with the survey and block ids from the
     * arguments and preview set to true.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            SurveyBlockViewModelFactory(surveyId, blockId, preview = true)
        )[SurveyBlockViewModel::class.java]
    }

    /**
     * Assigned in onAttach; read by the result handlers to drive the host's loading indicator,
     * button text and anonymous message.
     */
    private lateinit var listener: Listener

    interface Listener {
        fun setAnonymousMessage(anonymousMessage: String?)

        fun setButtonText(@StringRes textId: Int)

        fun setLoading(loading: Boolean)
    }

    /**
     * Reads the loaded block through the view model; calling it before a successful load throws,
     * because surveyBlock is dereferenced with !!.
     */
    fun collectAnswers() =
        PerformanceSurveyBlockAnswers(viewModel.surveyBlock!!.id, viewModel.surveyBlock!!.questionResponses(), viewModel.surveyBlock!!.name)

    /**
     * Null until the block has loaded, otherwise the block's finishTheSurvey flag.
     */
    fun isFinishTheSurvey() = viewModel.surveyBlock?.finishTheSurvey

    override fun onSubQuestionRequested(questionId: String, optionId: String) {
        // Ask VM for Sub question !
        parentQuestionId = questionId
        viewModel.selectOption(questionId, optionId)
        // answerLiveData is read after selectOption; while it is null the safe call observes
        // nothing, and results are delivered only while the view exists.
        viewModel.answerLiveData?.observe(viewLifecycleOwner) { result -> result?.let { handleAnswerResult(it) } }
    }

    companion object {

        private const val ARGUMENT_SURVEY_ID = "surveyId"
        private const val ARGUMENT_BLOCK_ID = "blockId"
        private const val ARGUMENT_PREVIOUS_ANSWERS = "previousAnswers"
        private const val ARGUMENT_SEND_EMAIL_TO_EMPLOYEES = "sendEmailToEmployees"

        /**
         * Arguments are kept in a Bundle, so the values outlive fragment recreation and are read
         * back by the lazy properties.
         */
        fun newInstance(
            surveyId: String,
            blockId: String,
            sendEmailToEmployees: Boolean,
            previousAnswers: PerformanceSurveyBlockAnswers?
        ): PushSurveyBlockFragment {
            val fragment = PushSurveyBlockFragment()
            val args = Bundle()
            args.putString(ARGUMENT_SURVEY_ID, surveyId)
            args.putString(ARGUMENT_BLOCK_ID, blockId)
            args.putSerializable(ARGUMENT_PREVIOUS_ANSWERS, previousAnswers)
            args.putBoolean(ARGUMENT_SEND_EMAIL_TO_EMPLOYEES, sendEmailToEmployees)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener, or this cast throws ClassCastException.
        listener = activity as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
        val view: View = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)
        // Tied to the view lifecycle, so results arrive only while the view exists, which lets
        // handleBlockResult call requireView.
        viewModel.blockLiveData.observe(viewLifecycleOwner) { result -> result?.let { handleBlockResult(it) } }
        return view
    }

    private fun handleBlockResult(uiState: UiState) {
        when (uiState) {
            is SuccessResource<*> -> {
                // Stored in the view model so collectAnswers, isFinishTheSurvey and
                // bindBlockHeader all read this same block.
                viewModel.surveyBlock = uiState.data as SurveyBlock
                bindBlockHeader()

                // Prefilling runs before setupQuestionList, so the adapter is created with the
                // earlier answers already in place; questions must not be null here.
                applyPreviousAnswers((uiState.data as SurveyBlock).questions!!)

                // Step 2: Create QuestionAdapter and set the data to the list
                setupQuestionList((uiState.data as SurveyBlock).questions)

                bindFinishButton(viewModel.surveyBlock!!)

                listener.setLoading(false)
            }
            is Empty -> {
                // Empty is treated as still loading.
                listener.setLoading(true)
            }
            is Failure -> {
                // Any failure prints the trace, shows a toast chosen by exception type and then
                // closes the host activity. Both already-answered exceptions share one message,
                // and unknown or other errors share the generic one.
                uiState.exception.run {
                    printStackTrace()
                    when (this) {
                        is SurveyAlreadyAnsweredException -> showToast(R.string.survey_already_answered_error)
                        is PushSurveyAlreadyAnsweredException -> showToast(R.string.survey_already_answered_error)
                        is ConnectionException -> showToast(R.string.popup_text_network_error)
                        is UnknownDataException -> showToast(R.string.popup_text_generic_error)
                        else -> showToast(R.string.popup_text_generic_error)
                    }
                }
                requireActivity().finish()
            }
        }
    }

    private fun handleAnswerResult(uiState: UiState) {
        when (uiState) {
            is SuccessResource<*> -> {
                (uiState.data as BlockQuestion).run {
                    // Links the sub-question to the question whose option was selected before it
                    // is added to the list.
                    this.parentQuestionId = this@PushSurveyBlockFragment.parentQuestionId
                    questionsAdapter.addSubQuestion(this)
                }
                listener.setLoading(false)
            }
            is Empty -> listener.setLoading(true)
            is Failure -> {
                // Loading stops and the trace is printed, but no message is shown.
                listener.setLoading(false)
                uiState.exception.run { printStackTrace() }
            }
        }
    }

    private fun bindFinishButton(block: SurveyBlock) {
        // For example, finishTheSurvey true with sendEmailToEmployees true gives
        // common_send_mail_and_finish, and true with false gives common_finish. When
        // finishTheSurvey is false the result is common_next, whatever the email flag.
        listener.setButtonText(
            if (block.finishTheSurvey) {
                if (sendEmailToEmployees) R.string.common_send_mail_and_finish
                else R.string.common_finish
            } else R.string.common_next
        )
    }

    /**
     * Each question takes content and questionContent from the first earlier answer whose
     * questionId matches. Questions with no match keep their current response, and later
     * duplicates are ignored.
     */
    private fun applyPreviousAnswers(questions: List<BlockQuestion>) {
        previousAnswers?.let { previousAnswers ->
            for (blockQuestion in questions) {
                previousAnswers.answers.firstOrNull { it.questionId == blockQuestion.id }
                    ?.let {
                        blockQuestion.questionResponse.run {
                            content = it.content
                            questionContent = it.questionContent
                        }
                    }
            }
        }
    }

    private fun bindBlockHeader() {
        // An empty description hides its text view, and an empty name hides the title. The header
        // is always made visible, and the description is still set as spanned text when it is
        // hidden.
        if (viewModel.surveyBlock!!.description.isEmpty())
            requireView().findViewById<TextView>(R.id.noProductText).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.blockHeader).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.internalSurveyTitle).text = viewModel.surveyBlock!!.name

        if (viewModel.surveyBlock!!.name.isEmpty())
            requireView().findViewById<TextView>(R.id.internalSurveyTitle).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.noProductText).text = viewModel.surveyBlock!!.description.toSpanned()
        listener.setAnonymousMessage(viewModel.surveyBlock!!.anonymousMessage)
    }

    /**
     * Builds a vertical list with dividers and hands the questions to a new adapter, which becomes
     * the adapter used by validateAnswers and sub-question results.
     */
    private fun setupQuestionList(questions: List<BlockQuestion>?) {
        questionsAdapter = QuestionAdapter(questions, this)

        // Step 3: Apply the Layout Manager
        requireView().findViewById<RecyclerView>(R.id.questionsList).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Step 4: Disable the Scrolling Inside the Nested Scroll for the Adapter
        requireView().findViewById<RecyclerView>(R.id.questionsList).isNestedScrollingEnabled = false

        // Step 5: Setup the Divider
        requireView().findViewById<RecyclerView>(R.id.questionsList)
            .addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Step 6: Finally Send the data to the adapter
        requireView().findViewById<RecyclerView>(R.id.questionsList).adapter = questionsAdapter
    }

    /**
     * Shows a dialog listing every error the adapter reports and returns true only when there are
     * none. It needs the adapter from a successful load, since questionsAdapter is lateinit.
     */
    fun validateAnswers(): Boolean {
        val errors = questionsAdapter.collectErrors(requireContext())
        if (errors.isNotEmpty()) {
            MaterialDialog(requireContext()).show {
                title(R.string.errors_found)
                listItems(items = errors)
                positiveButton(R.string.popup_main_share_close)
            }
        }
        return !(!errors.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
