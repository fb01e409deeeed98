/*
 * Shows one survey block and collects its answers. It reads the survey, block and profile ids and
 * any earlier answers from its arguments, then observes blockLiveData on a SurveyBlockViewModel
 * built by SurveyBlockViewModelFactory. On a successful load it stores the block on the view
 * model, fills in the header, copies earlier answers into matching questions and lists the
 * questions through QuestionAdapter. The host activity must implement Listener, which is told
 * about loading and the button label. The host later calls validateAnswers, buildAnswers and
 * nextBlockId, which read state that only a successful load sets.
 */
package app.survey2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import app.ext.observe as observeState
import app.ext.showToast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import app.res2.ResourceIds
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

class InternalSurveyBlockFragment : Fragment() {

    /**
     * Read on first use; the !! throws if the fragment was not built through newInstance.
     */
    private val surveyId by lazy { requireArguments().getString(ARG_SURVEY_ID)!! }

    private val blockId by lazy { requireArguments().getString(ARG_BLOCK_ID)!! }

    private val profileId by lazy { requireArguments().getString(ARG_PROFILE_ID)!! }

    /**
     * Scoped to this fragment, so the provider returns the same instance for as long as the
     * fragment's ViewModel store lives.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
            SurveyBlockViewModelFactory(surveyId, blockId, profileId, null)
        ).get(SurveyBlockViewModel::class.java)
    }

    /**
     * Null when newInstance was given null, and then applyPreviousAnswers does nothing.
     */
    private val previousAnswers by lazy {
        requireArguments().getSerializable(ARG_PREVIOUS_ANSWERS)
                as InternalSurveyBlockAnswers?
    }

    private lateinit var listener: Listener

    private lateinit var questionsAdapter: QuestionAdapter

    /**
     * Must be implemented by the host activity, because onAttach casts the activity to it.
     */
    interface Listener {

        fun onButtonTextChanged(@StringRes textId: Int)

        fun onLoadingChanged(show: Boolean)
    }

    private fun handleState(state: UiState) {

        when (state) {

            is SuccessResource<*> -> {

                // Stored first because bindBlockHeader, buildAnswers and nextBlockId all read the
                // block from the view model.
                viewModel.surveyBlock = state.data as SurveyBlock

                bindBlockHeader()

                val questions = (state.data as SurveyBlock).questions!!

                // Runs before setupQuestions so the adapter is built from questions that already
                // hold the restored content.
                applyPreviousAnswers(questions)

                setupQuestions(questions)

                // For example, a block with finishTheSurvey true shows the send-and-finish label,
                // and any other block shows the next label.
                listener.onButtonTextChanged(
                    when {
                        viewModel.surveyBlock!!.finishTheSurvey -> R.string.common_send_mail_and_finish
                        else -> R.string.common_next
                    }
                )

                listener.onLoadingChanged(false)
            }

            is Empty -> {

                // Empty is treated as loading in progress, so the host shows its loading state.
                listener.onLoadingChanged(true)
            }

            is Failure -> {
                state.error.printStackTrace()
                val exception = state.error
                when (exception) {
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
                // Every failure, whatever its type, closes the host activity after the toast.
                requireActivity().finish()
            }

        }
    }

    /**
     * Matches answers to questions by questionId, and the first matching answer wins. For example,
     * a stored answer for question id "q1" replaces the response content of question "q1", while
     * questions with no match keep their content. The question objects are changed in place.
     */
    private fun applyPreviousAnswers(questions: List<BlockQuestion>) {

        previousAnswers?.let {

            questions.forEach { question ->

                val response = it.answers.firstOrNull { it.questionId == question.id }

                if (response != null) {

                    question.questionResponse.content = response.content
                }
            }
        }
    }

    private fun bindBlockHeader() {

        requireView().findViewById<TextView>(ResourceIds.blockName).text = viewModel.surveyBlock!!.name

        requireView().findViewById<TextView>(ResourceIds.blockDescription).text = viewModel.surveyBlock!!.description
    }

    private fun setupQuestions(questions: List<BlockQuestion>) {

        // A new adapter is made on each successful load and replaces the one validateAnswers uses.
        questionsAdapter = QuestionAdapter(questions)

        val questionsList = requireView().findViewById<RecyclerView>(ResourceIds.questionsList)

        questionsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        questionsList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        // Turned off so the list does not handle nested scroll events itself.
        questionsList.isNestedScrollingEnabled = false
        questionsList.adapter = questionsAdapter
    }

    /**
     * Throws if called before a successful load, because surveyBlock is read with !!.
     */
    fun buildAnswers(): InternalSurveyBlockAnswers {

        return InternalSurveyBlockAnswers(
            viewModel.surveyBlock!!.id,
            viewModel.surveyBlock!!.questionResponses(),
            viewModel.surveyBlock!!.name
        )
    }

    /**
     * Null before the block has loaded, or when the block gives no next id.
     */
    fun nextBlockId(): String? {

        return viewModel.surveyBlock?.nextBlockId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the activity does not implement Listener.
        listener = activity as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Keeps this instance across configuration changes, so the lazy fields and the adapter
        // keep their values.
        retainInstance = true

        val rootView =
            inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

        // Tied to this fragment's lifecycle; null states are skipped.
        viewModel.blockLiveData.observeState(this) { state ->

            state?.let { handleState(it) }
        }

        return rootView
    }

    /**
     * Needs setupQuestions to have run first, since questionsAdapter is lateinit. Returns true
     * only when the adapter reports no errors, and shows any errors in a dialog.
     */
    fun validateAnswers(): Boolean {

        val questionsErrors = questionsAdapter.collectErrors(requireContext())

        if (questionsErrors.isNotEmpty()) {
            MaterialDialog(requireContext()).title(R.string.errors_found)
                .listItems(null, questionsErrors)
                .positiveButton(R.string.popup_main_share_close)
                .show()
        }

        return questionsErrors.isEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys are shared by newInstance and the lazy readers above, so both sides must use
         * the same names.
         */
        private const val ARG_SURVEY_ID = "surveyId"

        private const val ARG_BLOCK_ID = "blockId"

        private const val ARG_PROFILE_ID = "profileId"

        private const val ARG_PREVIOUS_ANSWERS = "previousAnswers"

        fun newInstance(
            surveyId: String,
            blockId: String,
            profileId: String,
            previousAnswers: InternalSurveyBlockAnswers?
        ): InternalSurveyBlockFragment {
            val fragment = InternalSurveyBlockFragment()
            val arguments = Bundle()
            arguments.putString(ARG_SURVEY_ID, surveyId)
            arguments.putString(ARG_BLOCK_ID, blockId)
            arguments.putString(ARG_PROFILE_ID, profileId)
            // A null value is stored as null, which previousAnswers then reads back as null.
            arguments.putSerializable(ARG_PREVIOUS_ANSWERS, previousAnswers)
            fragment.arguments = arguments
            return fragment
        }
    }
}
