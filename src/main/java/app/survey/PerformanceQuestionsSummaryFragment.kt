/*
 * Shows a summary of the survey blocks the user answered, with a header naming the user and a
 * submit button. The answer set and user id go in through newInstance and are read back lazily
 * from the arguments. onActivityCreated attaches the list adapter and wires the button to the
 * host's Listener. The UserDetailView presenter created for userId supplies the user through
 * showUser, and every other UserDetailContentView callback except clearViews has an empty body.
 * Views are found through a per-id cache that clearViews and onDestroyView empty.
 */
package app.survey

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.res2.ResourceIds

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers
import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem

import userdetail.UserDetailContentView
import userdetail.UserDetailView

import adapters.SurveyBlockAnswersAdapter

/**
 * Summary screen for answered performance-survey blocks; the hosting activity must implement
 * Listener, and the header is filled only when the presenter calls showUser.
 */
class PerformanceQuestionsSummaryFragment : BaseFragment() , UserDetailContentView{

    companion object Factory {
        /**
         * The set is stored as an array, in the set's iteration order, under the same keys that
         * the lazy properties below read back.
         */
        fun newInstance(answers: Set<PerformanceSurveyBlockAnswers>, userId: String): PerformanceQuestionsSummaryFragment {
            return PerformanceQuestionsSummaryFragment().apply {
                this.arguments = Bundle().apply {
                    this.putSerializable("answers_list", answers.toTypedArray())
                    this.putString("user_id", userId)
                }
            }
        }
    }

    /**
     * This is read on first access, so the arguments must already be set, as newInstance sets
     * them; otherwise the !! throws.
     */
    private val answersList: Array<PerformanceSurveyBlockAnswers> by lazy {
        this.arguments!!.getSerializable("answers_list") as Array<PerformanceSurveyBlockAnswers>
    }

    private val userId: String by lazy {
        this.arguments!!.getString("user_id")!!
    }

    /**
     * This is first used in setupRecyclerView, and it wraps the same array that came from the
     * arguments.
     */
    private val adapter: SurveyBlockAnswersAdapter by lazy {
        SurveyBlockAnswersAdapter(answersList as Array<SurveyBlockAnswers>)
    }

    /**
     * Found views keyed by resource id; it must be emptied whenever the view hierarchy goes away,
     * or lookups would return views from the old hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    interface Listener {
        fun onSubmit()
    }

    /**
     * Called once per screen by BaseFragment: the UserDetailView for userId is kept across
     * configuration changes.
     */
    override fun createPresenter(): BasePresenter =
        UserDetailView(userId)

    /**
     * Set in onAttach, which runs before the submit button's click handler can fire.
     */
    private lateinit var listener: Listener

    /**
     * The root view exists by this point, so the findViewCached lookups in both setup methods can
     * find their views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.setupRecyclerView()
        this.setupSubmitButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check is on the hosting activity, not the Context passed in, and it fails fast at
        // attach time when the activity lacks the callback.
        if (this.activity !is Listener) {
            throw RuntimeException("must implement PerformanceQuestionsSummaryFragment.Listener")
        }
        this.listener = this.activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_performance_questions_summary, container, false)
    }

    /**
     * This method and the empty overrides below it, through onSurveyClick, leave the screen
     * unchanged when the presenter calls them.
     */
    override fun showContent() {

    }

    override fun refreshUser() {

    }

    override fun openChat(chatId: String?) {

    }

    override fun refreshHeader() {

    }

    override fun onRegularRatingClick() {

    }

    override fun onInternalRatingClick() {

    }

    override fun onAcknowledgeClick() {

    }

    override fun clearViews() {
        // After this, the next findViewCached call searches the current root view again.
        viewCache.clear()
    }


    override fun onPerformanceClick() {

    }

    override fun onSurveyClick() {

    }

    override fun showUser(user: User, configuration: UserDetailConfiguration) {
        // The user's name is formatted into the header string resource.
        val text = getString(R.string.performance_survey_summary_header, user.fullName)
        val span = SpannableString(text)
        // The bold range is measured back from the end, so it covers the name only when the format
        // puts the name last; for example, "Summary for Ann Lee" with the name "Ann Lee" (length
        // 7) bolds the last 7 characters.
        span.setSpan(StyleSpan(Typeface.BOLD), span.length - user.fullName.length, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewCached<TextView>(ResourceIds.performance_questions_summary_header_text).text = span
        // The avatar is built from the same full name and the thumbnail URL.
        findViewCached<AvatarView>(ResourceIds.performance_questions_summary_user_avatar).item = AvatarItem(user.fullName, user.thumbnailUrl)
    }

    private fun setupSubmitButton() {
        findViewCached<AppCompatButton>(ResourceIds.performance_questions_summary_button).setOnClickListener {
            this.listener.onSubmit()
        }
    }

    private fun setupRecyclerView() {
        // Only the first lookup searches the view tree; the next two lines get the cached
        // RecyclerView.
        findViewCached<RecyclerView>(ResourceIds.performance_summary_recycler_view).layoutManager = LinearLayoutManager(this.activity)
        // With nested scrolling off, the enclosing scroll container handles scrolling instead of
        // the list.
        findViewCached<RecyclerView>(ResourceIds.performance_summary_recycler_view).isNestedScrollingEnabled = false
        findViewCached<RecyclerView>(ResourceIds.performance_summary_recycler_view).adapter = adapter
    }

    // Looks a view up in the fragment's root once and keeps it for later calls. The JVM name keeps
    // it apart from BaseFragment's findViewCached(int), which has the same erased signature.
    @JvmName("findViewCachedTyped")
    private fun <T : View> findViewCached(id: Int): T {
        var v : View? = viewCache[id]
        if (v == null) {
            // The view is null before onCreateView and after onDestroyView; a null result is not
            // cached, so a later call looks again.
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
        // Runs after the view is gone so the cache drops its references to the destroyed views.
        clearViews()
    }


}
