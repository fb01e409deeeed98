/*
 * A form fragment that ties spinners, a comment field, a privacy box and a send button to an
 * AcknowledgementPresenter, which it reaches by casting the base class's presenter. Each widget
 * pushes its value into the presenter as soon as it changes. The send button asks the presenter to
 * validate, and one of the view callbacks then shows the outcome: a toast for a missing reason or
 * role, a field error for the comment, or a confirmation dialog when the form is complete.
 * Confirming submits through a weakly held presenter, and success closes the form through the
 * listener. showLoading fills the form once per created view, and the filled flag guards this.
 */
package acknowledgement

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import app.analytics.Analytics
import app.dialog2.ConfirmDialogFragment
import app.dialog2.RoleOptionsBuilder
import app.error.ErrorKind
import app.model.role.RoleModel
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Survey
import java.lang.ref.WeakReference

/**
 * The acknowledgement form: reason, how the sender works with the colleague (role), comment and,
 * where the company allows it, privacy. AcknowledgementPresenter loads what the form offers and
 * checks it in order (reason, role, comment); a complete form is confirmed, then sent.
 */
abstract class AcknowledgementFragment : BaseFragment(), AcknowledgementView {

    /**
     * Of these hooks, onClose is called after a successful send and after an error that arrives
     * before any configuration.
     */
    interface Listener {
        fun onNavigateToRecognition()
        fun onClose()
    }

    /**
     * Calls go through ?., so with no listener set, close requests are silently dropped.
     */
    private var listener: Listener? = null

    /** The colleague's profile. */
    protected abstract val ackProfileId: String

    /** The acknowledgement being changed; null for a new one. */
    protected open val ackRatingId: String? = null

    /**
     * Role choices in spinner order, without the prompt row; spinner position p maps to roles[p -
     * 1].
     */
    private var roles: List<RoleModel> = emptyList()
    /**
     * True once showLoading has put the adapters and answers into this view; onViewCreated resets
     * it so that a recreated view is filled again.
     */
    private var filled = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * This cast holds because createPresenter below builds an AcknowledgementPresenter.
     */
    private val ackPresenter: AcknowledgementPresenter
        get() = presenter as AcknowledgementPresenter

    /**
     * The minimum comment length from resources is the same value showDetails formats into its
     * error text. ackProfileId is read here, so BaseProfileFragment's missing-id exception fires
     * when the presenter is created.
     */
    override fun createPresenter(): BasePresenter = AcknowledgementPresenter(
        ackProfileId, ackRatingId, resources.getInteger(R.integer.min_length_comment), Analytics.getInstance()
    )

    /**
     * Called once, when the form is first shown with what the server offers; the edit form puts
     * the acknowledgement's earlier answers into the presenter here.
     */
    protected open fun prefill(presenter: AcknowledgementPresenter) = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_acknowledgement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts with empty spinners, so the next showLoading must fill it again.
        filled = false
        spinner(R.id.ackReason).onItemSelectedListener = object : SelectionListener() {
            override fun onSelected(index: Int) {
                // SelectionListener has already shifted the index past the prompt, so spinner
                // position 2 arrives here as reasons[1]; an index outside the list passes null to
                // setReason.
                ackPresenter.setReason(ackPresenter.getConfiguration()?.reasons?.getOrNull(index))
            }
        }
        spinner(R.id.ackRole).onItemSelectedListener = object : SelectionListener() {
            override fun onSelected(index: Int) {
                // Out-of-range indexes are ignored here, whereas the reason spinner passes null.
                roles.getOrNull(index)?.let { ackPresenter.setRole(it) }
            }
        }
        view.findViewById<EditText>(R.id.ackComment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every edit pushes the full text, including the setText done during prefill; a
                // null Editable counts as empty.
                ackPresenter.setComment(s?.toString() ?: "")
                // Typing clears the too-short error that showDetails put on the layout.
                view.findViewById<TextInputLayout>(R.id.ackCommentLayout).error = null
            }
        })
        view.findViewById<CheckBox>(R.id.ackPrivate).setOnCheckedChangeListener { _, checked -> ackPresenter.setPrivate(checked) }
        // The next step is chosen by the presenter, which answers through showReasonPicker,
        // showRolePicker, showDetails or showCommentPicker.
        view.findViewById<Button>(R.id.ackSend).setOnClickListener { ackPresenter.validateAndProceed() }
    }

    /**
     * Any confirmation dialog found under TAG_CONFIRMATION, such as one restored after recreation,
     * gets a fresh ConfirmSend bound to the current presenter.
     */
    override fun onResume() {
        super.onResume()
        (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION) as? ConfirmDialogFragment)?.setListener(ConfirmSend(ackPresenter))
    }

    /**
     * requireView throws when the fragment has no view, so call this only while the view exists.
     */
    private fun spinner(id: Int): Spinner = requireView().findViewById(id)

    /** Spinners start at a prompt; the choices follow it. */
    private abstract class SelectionListener : AdapterView.OnItemSelectedListener {
        abstract fun onSelected(index: Int)

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Picking the prompt again (position 0) does not clear the presenter's value; position
            // 3 reports index 2.
            if (position > 0) onSelected(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    private fun toast(textRes: Int) {
        // Skipped when the fragment is detached and has no context.
        context?.let { Toast.makeText(it, textRes, Toast.LENGTH_LONG).show() }
    }

    /** The configuration is loaded: the form shows what it offers, with the answers so far. */
    override fun showLoading() {
        // Nothing happens until both the configuration and the view exist; the name is refreshed
        // on every call, and everything else only once per view.
        val configuration = ackPresenter.getConfiguration() ?: return
        val view = view ?: return
        // A profile with no user shows an empty name.
        val name = configuration.profile.user?.fullName ?: ""
        view.findViewById<TextView>(R.id.ackProfileName).text = name
        if (!filled) {
            filled = true
            // Roles are built from the colleague's first name, or from an empty name if it is
            // unknown. The prefill below selects role.ordinal + 1, so this list's order is taken
            // to follow the role ordinals.
            roles = RoleOptionsBuilder(resources).buildRoleOptions(configuration.profile.user?.name ?: "")
            // The prompt comes first and the reason names follow, which matches
            // SelectionListener's shift of one.
            spinner(R.id.ackReason).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                listOf(getString(R.string.acknowledgement_reason_hint)) + configuration.reasons.map { it.name })
            spinner(R.id.ackRole).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                listOf(getString(R.string.acknowledgement_role_hint)) + roles.map { it.name })
            // GONE hides the box and also frees its space in the layout.
            view.findViewById<CheckBox>(R.id.ackPrivate).visibility =
                if (configuration.canSendPrivately) View.VISIBLE else View.GONE
            // prefill runs after the adapters exist and before the answers are read back, so the
            // edit form's earlier values reach both the presenter and the widgets.
            prefill(ackPresenter)
            val acknowledgement = ackPresenter.getAcknowledgement()
            // A reason that is not in the list gives indexOf -1, so +1 selects the prompt at
            // position 0. A selection made here also fires the listener, which pushes the same
            // value back into the presenter.
            acknowledgement?.reason?.let { reason -> spinner(R.id.ackReason).setSelection(configuration.reasons.indexOf(reason) + 1) }
            acknowledgement?.role?.let { role -> spinner(R.id.ackRole).setSelection(role.ordinal + 1) }
            // Setting the text triggers the watcher, so setComment runs again with the same value.
            acknowledgement?.comment?.let { view.findViewById<EditText>(R.id.ackComment).setText(it) }
            // A missing acknowledgement or a null flag leaves the box unchecked.
            view.findViewById<CheckBox>(R.id.ackPrivate).isChecked = acknowledgement?.isPrivate == true
        }
    }

    override fun showReasonPicker() = toast(R.string.acknowledgement_reason_error)

    override fun showRolePicker() = toast(R.string.acknowledgement_role_error)

    /** The comment is missing or too short. */
    override fun showDetails() {
        // The message is formatted with the same resource value that was passed to the presenter
        // as the minimum length.
        requireView().findViewById<TextInputLayout>(R.id.ackCommentLayout).error =
            getString(R.string.acknowledgement_comment_error, resources.getInteger(R.integer.min_length_comment))
    }

    /** Everything is there: the user confirms before it is sent. */
    override fun showCommentPicker() {
        // The tag check stops a second tap from stacking another dialog while one is already open
        // or has been restored.
        if (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION) == null) {
            ConfirmDialogFragment.newInstance(
                getString(R.string.acknowledgement_confirm_title),
                getString(R.string.acknowledgement_confirm_message)
            ).apply { setListener(ConfirmSend(ackPresenter)) }
                .show(childFragmentManager, TAG_CONFIRMATION)
        }
    }

    override fun showRatingSaved(ratingId: String, survey: Survey?) {
        toast(R.string.acknowledgement_sent)
        // After the toast the host is asked to close; with no listener the form stays open.
        listener?.onClose()
    }

    override fun showError(type: ErrorKind) {
        // The base class shows the network failure and every other kind with different messages.
        if (type == ErrorKind.NETWORK) showNetworkError() else showGenericError()
        // Without a configuration there is no form to go back to.
        if (ackPresenter.getConfiguration() == null) listener?.onClose()
    }

    /**
     * The presenter is held through a WeakReference, so a dialog that outlives the fragment does
     * not keep it reachable. Once the presenter is collected, confirming does nothing.
     */
    private class ConfirmSend(presenter: AcknowledgementPresenter) : ConfirmDialogFragment.ConfirmListener {
        private val presenterRef = WeakReference(presenter)

        override fun onConfirm() {
            presenterRef.get()?.submit()
        }

        /**
         * Cancelling leaves the presenter untouched, so the answers remain for another try.
         */
        override fun onCancel() = Unit
    }

    private companion object {
        /**
         * showCommentPicker and onResume both use this tag to find the same dialog.
         */
        const val TAG_CONFIRMATION = "confirmation"
    }
}
