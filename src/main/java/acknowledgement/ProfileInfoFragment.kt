/*
 * An acknowledgement form driven by AcknowledgementPresenter, with reasons shown as horizontal
 * tiles and no role picker or confirmation dialog. Widgets push their values into the presenter as
 * they change, and send calls validateAndProceed. A complete form is submitted straight from
 * showCommentPicker. Every view is reached through the subclass's findView. Success and a failure
 * before any configuration both finish the host activity.
 */
package acknowledgement

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.error.ErrorKind
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.res2.ResourceIds
import app.timeline.ui.AcknowledgementReasonAdapter
import app.timeline.ui.AcknowledgementReasonViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.Survey

/**
 * The acknowledgement form with the reasons as tiles, the comment and the privacy box, for the
 * colleague named by the "profileId" argument. Once the server's configuration is loaded the form
 * is built and populateViews fills it; the subclass finds and forgets the views and names the
 * acknowledgement being changed (null for a new one).
 */
abstract class ProfileInfoFragment : BaseFragment(), AcknowledgementView {

    /**
     * Replaced on each populateViews so subclasses can reach the tiles; null until the first
     * build.
     */
    protected var reasonAdapter: AcknowledgementReasonAdapter? = null

    /**
     * Limits populateViews to one run per view; it is cleared when a new view is created.
     */
    private var populated = false

    /**
     * Handed to the presenter when it is created; null means a new acknowledgement.
     */
    abstract fun getRatingId(): String?

    abstract fun findView(id: Int): View?

    override fun getPresenter(): AcknowledgementPresenter = super.getPresenter() as AcknowledgementPresenter

    /**
     * requireArguments throws if no arguments were set, and !! throws if "profileId" is absent;
     * both happen when the presenter is created.
     */
    override fun createPresenter(): BasePresenter = AcknowledgementPresenter(
        requireArguments().getString("profileId")!!, getRatingId(), resources.getInteger(R.integer.min_length_comment), Analytics.getInstance()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has an empty tile list, so it must be populated again.
        populated = false
        (findView(ResourceIds.commentInput) as TextInputEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Each edit sends the whole text, and a null Editable counts as empty.
                presenter.setComment(s?.toString() ?: "")
                (findView(ResourceIds.commentInputLayout) as TextInputLayout).error = null
            }
        })
        (findView(ResourceIds.privateCheckBox) as AppCompatCheckBox).setOnCheckedChangeListener { _, checked -> presenter.setPrivate(checked) }
        (findView(R.id.ackSend) as Button).setOnClickListener { presenter.validateAndProceed() }
    }

    /**
     * Builds the reason tiles and shows the privacy box where the company allows it; subclasses
     * put their values in after calling this.
     */
    open fun populateViews() {
        // Returns without building when no configuration has arrived, so an override that calls
        // super cannot assume reasonAdapter was replaced.
        val configuration = presenter.getConfiguration() ?: return
        val adapter = AcknowledgementReasonAdapter(requireActivity(), configuration.reasons)
        adapter.setItemSelectedListener(object : AcknowledgementReasonViewHolder.ReasonSelectionListener {
            override fun onReasonSelected(reason: AcknowledgementReason?) {
                // A tile pick goes straight to the presenter, and a null reason is passed on as it
                // is.
                presenter.setReason(reason)
            }
        })
        reasonAdapter = adapter
        // findView must return a RecyclerView for R.id.ackReasons, or this cast throws.
        val reasons = findView(R.id.ackReasons) as RecyclerView
        reasons.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        reasons.adapter = adapter
        // Uses ?., so a layout without the box is tolerated here, unlike the casts elsewhere.
        findView(ResourceIds.privateCheckBox)?.visibility = if (configuration.canSendPrivately) View.VISIBLE else View.GONE
    }

    private fun toast(textRes: Int) {
        // Skipped when the fragment is detached and has no context.
        context?.let { Toast.makeText(it, textRes, Toast.LENGTH_LONG).show() }
    }

    /** The configuration is loaded: the form is built once for this view. */
    override fun showLoading() {
        // All three conditions must hold. A call made before the configuration or the view exists
        // leaves populated false, so a later call can still build.
        if (!populated && presenter.getConfiguration() != null && view != null) {
            populated = true
            populateViews()
        }
    }

    override fun showReasonPicker() = toast(R.string.acknowledgement_reason_error)

    override fun showRolePicker() = toast(R.string.acknowledgement_role_error)

    /** The comment is missing or too short. */
    override fun showDetails() {
        (findView(ResourceIds.commentInputLayout) as TextInputLayout).error =
            getString(R.string.acknowledgement_comment_error, resources.getInteger(R.integer.min_length_comment))
    }

    /** The form is complete; pressing send was the confirmation. */
    override fun showCommentPicker() {
        presenter.submit()
    }

    override fun showRatingSaved(ratingId: String, survey: Survey?) {
        toast(R.string.acknowledgement_sent)
        // Finishing the activity closes the form; a detached fragment skips this step.
        activity?.finish()
    }

    override fun showError(type: ErrorKind) {
        // Both failure kinds are shown as plain toasts.
        toast(if (type == ErrorKind.NETWORK) R.string.popup_text_network_error else R.string.popup_text_generic_error)
        // Without a configuration there is no form to go back to.
        if (presenter.getConfiguration() == null) activity?.finish()
    }
}
