/*
 * Shows a summary of the answered survey blocks for one user just before they are sent.
 * newInstance stores the answer set as an array, together with the user id, in the arguments. The
 * answers are listed through SurveyBlockAnswersAdapter. The presenter UserDetailView(userId)
 * delivers the user to showUser, which fills a header with the name in bold and an avatar. The
 * submit button only forwards to the host activity's Listener.onSubmit. The other
 * UserDetailContentView callbacks do nothing here.
 */
package app.survey2

import adapters.SurveyBlockAnswersAdapter
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.res2.ResourceIds
import userdetail.UserDetailContentView
import userdetail.UserDetailView

class QuestionsSummaryFragment : BaseFragment(), UserDetailContentView {

    private lateinit var listener: Listener

    /**
     * The array order is the iteration order of the set passed to newInstance.
     */
    private val answers by lazy {
        arguments!!.getSerializable("answers_list") as Array<InternalSurveyBlockAnswers>
    }

    private val userId by lazy { arguments!!.getString("user_id")!! }

    private val adapter by lazy {
        SurveyBlockAnswersAdapter(answers as Array<SurveyBlockAnswers>)
    }

    /**
     * Called by the presenter once the user is loaded, and needs the view to exist.
     */
    override fun showUser(user: User, configuration: UserDetailConfiguration) {
        requireView().findViewById<TextView>(ResourceIds.summaryHeader).text = getString(
            R.string.performance_survey_summary_header, user.fullName
        ).run {
            // Bolds the last fullName.length characters, which assumes the formatted header ends
            // with the name. For example, a 20-character header ending in a 4-character name gets
            // bold from index 16 to 20. INCLUSIVE_INCLUSIVE means text inserted at either edge of
            // the span is also bold.
            val span = SpannableString(this)
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                span.length - user.fullName.length,
                span.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            span
        }
        requireView().findViewById<AvatarView>(ResourceIds.avatar)
            .item = AvatarItem(
            user.fullName,
            user.thumbnailUrl
        )
    }

    /**
     * This and the callbacks below have empty bodies because the summary screen has no chat,
     * rating, acknowledge, performance or survey actions of its own.
     */
    override fun clearViews() {
        // no-op
    }

    override fun openChat(chatId: String?) {
        // no-op
    }

    override fun refreshUser() {
        // no-op
    }

    override fun refreshHeader() {
        // no-op
    }

    override fun onRegularRatingClick() {
        // no-op
    }

    override fun onInternalRatingClick() {
        // no-op
    }

    override fun onAcknowledgeClick() {
        // no-op
    }

    override fun onPerformanceClick() {
        // no-op
    }

    override fun onSurveyClick() {
        // no-op
    }

    /**
     * The presenter loads the user whose details arrive in showUser.
     */
    override fun createPresenter(): BasePresenter = UserDetailView(userId)

    /**
     * Must be implemented by the host activity, which onAttach checks.
     */
    interface Listener {

        fun onSubmit()

    }

    private fun setupSubmitButton() {
        requireView().findViewById<AppCompatButton>(ResourceIds.submitButton)
            .setOnClickListener {
                listener.onSubmit()
            }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ResourceIds.answersList).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            // The qualified this is needed because inside apply, adapter would refer to the
            // RecyclerView's own property.
            adapter = this@QuestionsSummaryFragment.adapter
        }
    }

    /**
     * The views are wired here because requireView only works after onCreateView has returned a
     * view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        setupSubmitButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails early with a clear message instead of a ClassCastException from the cast below.
        if (activity !is Listener) {
            throw RuntimeException(
                "must implement InternalSurveyQuestionsSummaryFragment.Listener"
            )
        }
        listener = activity as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_internal_survey_questions_summary, container, false
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The set is turned into an array so that it can go into the Bundle as a Serializable.
         */
        fun newInstance(answers: Set<InternalSurveyBlockAnswers>, userId: String) =
            QuestionsSummaryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "answers_list",
                        answers.toTypedArray()
                    )
                    putString("user_id", userId)
                }
            }

    }
}
