/*
 * Shows one survey block and exposes its answers to the hosting activity. Ids come from arguments
 * set by newInstance, feed the view model factory, and the block LiveData is observed from
 * onCreateView. Each state goes through handleState: success binds the header and question list,
 * then tells the host the button label and clears loading; empty shows loading; failure shows a
 * toast and closes the activity. block and questionsAdapter are lateinit and set only on success,
 * so validateAnswers and getQuestionResponses throw if the host calls them before a block has
 * loaded.
 */
package app.survey.block

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.observe
import app.ext.showToast
import app.survey2.QuestionAdapter
import app.survey2.SurveyBlockViewModel
import app.survey2.SurveyBlockViewModelFactory
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_internal_survey_block.*
import com.afollestad.materialdialogs.list.listItems

class SurveyBlockFragment : Fragment() {

    interface Listener {
        fun setButtonLabel(@StringRes label: Int)
        fun setLoading(loading: Boolean)
    }

    /**
     * Read lazily from the arguments; requireArguments throws if none were set, and the !! throws
     * if a key is missing, so create the fragment through newInstance.
     */
    private val surveyId: String by lazy { requireArguments().getString("surveyId")!! }
    private val blockId: String by lazy { requireArguments().getString("blockId")!! }
    private val profileId: String by lazy { requireArguments().getString("profileId")!! }

    /**
     * Built on first access in onCreateView, after the arguments exist; the provider scopes the
     * view model to this fragment.
     */
    private val viewModel: SurveyBlockViewModel by lazy {
        val vmFactory = SurveyBlockViewModelFactory(surveyId, blockId, profileId, null)
        ViewModelProviders.of(this, vmFactory).get(SurveyBlockViewModel::class.java)
    }
    private lateinit var listener: Listener
    lateinit var block: SurveyBlock
    private lateinit var questionsAdapter: QuestionAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener, otherwise this cast throws ClassCastException
        // on attach.
        listener = activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Keeps this fragment instance across configuration changes, so the lazy ids and view
        // model survive with it.
        retainInstance = true
        val root = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

        // The fragment is the lifecycle owner, and null states are dropped before handleState.
        observe(viewModel.blockLiveData, this) { uiState: UiState? -> if (uiState != null) handleState(uiState) }
        return root
    }

    private fun handleState(uiState: UiState) {
        when (uiState) {
            is SuccessResource<*> -> {
                // Unchecked cast: success data that is not a SurveyBlock throws ClassCastException
                // here.
                block = uiState.data as SurveyBlock
                bindBlockHeader()
                setupQuestions(block.questions!!)
                // A block with a nextBlockId such as "b2" shows Next; a null nextBlockId marks the
                // last block and shows Finish.
                listener.setButtonLabel(if (block.nextBlockId != null) R.string.common_next
                    else R.string.common_finish)
                listener.setLoading(false)
            }
            is Empty -> {
                listener.setLoading(true)
            }
            is Failure -> {
                uiState.error.printStackTrace()
                // Only ConnectionException gets the network message; every other error gets the
                // generic one.
                when (uiState.error) {
                    is ConnectionException -> showToast(R.string.popup_text_network_error)
                    is UnknownDataException -> showToast(R.string.popup_text_generic_error)
                    else -> showToast(R.string.popup_text_generic_error)
                }
                // Any failure closes the whole activity after the toast.
                requireActivity().finish()
            }
        }
    }

    private fun bindBlockHeader() {
        blockTitleTextView.text = block.name
        blockDescriptionTextView.text = block.description
    }

    private fun setupQuestions(questions: List<BlockQuestion>) {
        questionsAdapter = QuestionAdapter(questions)

        val recyclerView = questionsRecyclerView
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = questionsAdapter
    }

    /**
     * Returns true only when the adapter reports no errors; for example, two invalid answers give
     * a dialog listing both messages and false.
     */
    fun validateAnswers(): Boolean {
        val errorMessages = questionsAdapter.collectErrors(requireContext())
        if (errorMessages.isNotEmpty()) {
            val dialog = MaterialDialog(requireContext())
            dialog.title(R.string.errors_found)
            dialog.listItems(items = errorMessages)
            dialog.positiveButton(R.string.popup_main_share_close)
            dialog.show()
        }
        return errorMessages.isEmpty()
    }

    /**
     * Delegates to the loaded block, so it needs a prior success state.
     */
    fun getQuestionResponses(): List<BlockQuestionResponse> {
        return block.questionResponses()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These argument keys must match the ones read by the lazy id properties.
         */
        fun newInstance(surveyId: String, blockId: String, profileId: String): SurveyBlockFragment {
            return SurveyBlockFragment().apply {
                arguments = Bundle().apply {
                    putString("surveyId", surveyId)
                    putString("blockId", blockId)
                    putString("profileId", profileId)
                }
            }
        }
    }
}
