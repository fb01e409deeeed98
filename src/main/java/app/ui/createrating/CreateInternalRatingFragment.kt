/*
 * Lets the user rate one colleague. Every input goes straight to InternalRatingPresenter (value,
 * comment, role index, validate), and the public methods here bind what it loads, toggle loading,
 * show errors and dialogs, or end the screen. The privacy chooser and the confirmation dialog are
 * child fragments found by tag, so after recreation onResume hands them fresh listeners. A saved
 * rating opens the success activity and then dismisses through dismissListener.
 */
package app.ui.createrating

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import app.common.RateItemFactory
import app.dialog2.ConfirmDialogFragment
import app.dialog2.Rating2
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.android.models.Role
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity

/**
 * The form for rating a colleague: value, how the rater works with the colleague (role), comment
 * and, where the company lets the rater choose, privacy. InternalRatingPresenter drives it through
 * the ViewActions of this package; sending asks for confirmation after the presenter's checks.
 */
class CreateInternalRatingFragment : OldPresenterFragment() {

    /**
     * Implemented by the host; dismiss calls it, including after a saved rating.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /** Told when the screen is done; the host clears it while paused. */
    var dismissListener: DismissListener? = null

    /**
     * Assumes presenter is the object createPresenter built; any other type makes this cast throw.
     */
    private val ratingPresenter: InternalRatingPresenter
        get() = presenter as InternalRatingPresenter

    /**
     * Each getter looks the view up on every access through requireView, so it throws before the
     * view exists or after it is destroyed.
     */
    private val form: View get() = requireView().findViewById(R.id.internalRatingForm)
    private val nameView: TextView get() = requireView().findViewById(R.id.internalRatingProfileName)
    private val valueView: RatingBar get() = requireView().findViewById(R.id.internalRatingValue)
    private val roleView: Spinner get() = requireView().findViewById(R.id.internalRatingRole)
    private val commentLayout: TextInputLayout get() = requireView().findViewById(R.id.internalRatingCommentLayout)
    private val commentView: EditText get() = requireView().findViewById(R.id.internalRatingComment)
    private val privacyView: TextView get() = requireView().findViewById(R.id.internalRatingPrivacy)

    override fun createPresenter(): BasePresenter {
        // A fragment created without newInstance has no arguments or profile id and fails here.
        // The rating travels as an ordinal and is turned back into an item.
        val args = requireArguments()
        return InternalRatingPresenter(
            args.getString(ARG_PROFILE_ID)!!,
            RateItemFactory.fromOrdinal(args.getInt(ARG_RATING))
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_internal_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setLoading reads this inherited field with a null check.
        progressView = view.findViewById(R.id.progress)
        // The fromUser check ignores the value that bindRating sets, so binding never echoes back
        // to the presenter; the float is truncated, 3.5 becoming 3.
        valueView.setOnRatingBarChangeListener { _, value, fromUser ->
            if (fromUser) ratingPresenter.setRatingValue(RateItemFactory.fromOrdinal(value.toInt()))
        }
        commentView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every edit reaches the presenter; a null editable counts as empty text.
                ratingPresenter.updateComment(s?.toString() ?: "")
            }
        })
        roleView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first entry is the prompt; the roles follow it in the presenter's order.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Example: position 0 is the prompt and is ignored; position 3 sets role index 2.
                if (position > 0) ratingPresenter.setRole(position - 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // The button only asks for validation; the request itself is sent from the confirmation
        // dialog's confirm.
        view.findViewById<Button>(R.id.internalRatingSubmit).setOnClickListener { ratingPresenter.validate() }
    }

    override fun onResume() {
        // Listeners are plain fields that are not saved with the dialogs, so dialogs restored
        // after recreation get new ones here.
        super.onResume()
        (childFragmentManager.findFragmentByTag(TAG_PRIVACY) as? PrivacyChooser)?.listener = PrivacyListener(ratingPresenter)
        (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION) as? ConfirmDialogFragment)?.setListener(ConfirmSubmit(ratingPresenter))
    }

    fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the form's space in the layout while the progress view shows.
        form.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun bindProfile(profile: Profile, privacyFixed: Boolean) {
        nameView.text = profile.user?.fullName ?: ""
        // The adapter is built once, so binding the profile again keeps the chosen role instead of
        // resetting to the prompt.
        if (roleView.adapter == null) {
            val options = listOf(getString(R.string.create_internal_rating_role_hint)) + ratingPresenter.getRoleNames()
            roleView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, options)
        }
        // With fixed privacy the text is disabled, loses its click listener and shows the
        // presenter's privacyMessage.
        privacyView.isEnabled = !privacyFixed
        privacyView.setOnClickListener(if (privacyFixed) null else View.OnClickListener { showPrivacyConfiguration() })
        if (privacyFixed) privacyView.text = ratingPresenter.privacyMessage
    }

    fun bindRating(rating: InternalRating, profile: Profile) {
        valueView.rating = rating.value.toFloat()
        // Setting the same text again would move the cursor and fire the watcher, so the text is
        // only set when it differs.
        if (commentView.text.toString() != rating.comment) commentView.setText(rating.comment)
        // The +1 skips the prompt, which only matches if getRoleNames lists roles in Role order; a
        // role that is not found gives index -1 and so the prompt.
        rating.role?.let { role -> roleView.setSelection(Role.values().indexOf(role) + 1) }
        // When privacy is fixed, the presenter's message stays unless it was empty; otherwise the
        // text follows the rating's flag.
        if (privacyView.isEnabled || privacyView.text.isNullOrEmpty()) {
            privacyView.setText(if (rating.isPrivate) R.string.create_internal_rating_is_private else R.string.create_internal_rating_is_public)
        }
    }

    private fun toast(textRes: Int) {
        // When detached, context is null and no toast shows.
        context?.let { Toast.makeText(it, textRes, Toast.LENGTH_LONG).show() }
    }

    fun showNetworkError() = toast(R.string.popup_text_network_error)

    fun showGenericError() = toast(R.string.popup_text_generic_error)

    fun showMaxRatingsExceeded() = toast(R.string.create_internal_rating_max_exceeded)

    fun showNoRatingError() = toast(R.string.create_internal_rating_no_rating_error)

    fun showRoleError() = toast(R.string.create_internal_rating_role_error)

    fun clearCommentError() {
        commentLayout.error = null
    }

    fun showCommentError(minLength: Int) {
        commentLayout.error = getString(R.string.create_internal_rating_comment_error, minLength)
    }

    fun showPrivacyConfiguration() {
        // The tag check keeps a second chooser from opening on repeated taps; the confirmation
        // below does the same.
        if (childFragmentManager.findFragmentByTag(TAG_PRIVACY) == null) {
            PrivacyChooser().apply { listener = PrivacyListener(ratingPresenter) }
                .show(childFragmentManager, TAG_PRIVACY)
        }
    }

    fun showConfirmationDialog() {
        if (childFragmentManager.findFragmentByTag(TAG_CONFIRMATION) == null) {
            ConfirmDialogFragment.newInstance(
                getString(R.string.create_internal_rating_confirm_title),
                getString(R.string.create_internal_rating_confirm_message)
            ).apply { setListener(ConfirmSubmit(ratingPresenter)) }
                .show(childFragmentManager, TAG_CONFIRMATION)
        }
    }

    /**
     * The screen for extra questions of internal ratings is not part of this app's tree, so a
     * rating that comes back with questions ends as one without: it is saved already.
     */
    fun openQuestions(questions: List<Question>, ratingId: String) {
        onRatingSaved()
    }

    /** Opens the success screen for the rated colleague's company and ends this one. */
    fun onRatingSaved() {
        // Launched before dismiss, with REQUEST_SUCCESS as the request code.
        InternalRatingSuccessActivity.launch(this, REQUEST_SUCCESS, ratingPresenter.mainCompanyId)
        dismiss()
    }

    /** Ends the screen through its host. */
    override fun dismiss() {
        // With no listener set, nothing happens and the screen stays open.
        dismissListener?.onDismiss()
    }

    fun finish() {
        // Does nothing when detached.
        activity?.finish()
    }

    /** Sends once the user confirms; holds the presenter weakly like the other listeners here. */
    private class ConfirmSubmit(presenter: InternalRatingPresenter) : ConfirmDialogFragment.ConfirmListener {
        private val presenterRef = java.lang.ref.WeakReference(presenter)

        override fun onConfirm() {
            presenterRef.get()?.submit()
        }

        override fun onCancel() = Unit
    }

    companion object {
        /**
         * The tags must match the lookups in onResume and in the show methods.
         */
        private const val ARG_PROFILE_ID = "profileId"
        private const val ARG_RATING = "rating"
        private const val TAG_PRIVACY = "privacyChooser"
        private const val TAG_CONFIRMATION = "confirmation"
        private const val REQUEST_SUCCESS = 1

        /**
         * The rating is stored as an int through RateItemFactory, which createPresenter reverses
         * with fromOrdinal.
         */
        fun newInstance(profileId: String, rating: Rating2): CreateInternalRatingFragment {
            return CreateInternalRatingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROFILE_ID, profileId)
                    putInt(ARG_RATING, RateItemFactory.toOrdinal(rating))
                }
            }
        }
    }
}
