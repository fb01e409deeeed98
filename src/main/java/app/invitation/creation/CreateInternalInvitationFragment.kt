/*
 * A screen where the user gives a rating and a comment to the user named by the userId argument,
 * with CreateInternalInvitationPresenter doing the work. The send menu item or send button calls
 * submit, which passes the selector value and the comment text to the presenter. The presenter
 * answers through the CreateInvitationView methods here: an error, the confirmation dialog, or
 * success. The dialog is kept in the child fragment manager under a fixed tag, so its listener is
 * set again in onCreate and cleared in onDestroyView.
 */
package app.invitation.creation

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.KeyboardUtils
import app.common.RateItemFactory
import app.dialog2.TermsDialogFragment
import app.ext.showSnackbar
import app.ext.toSpanned
import app.presenter.BaseFragment
import app.res2.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import items.AvatarItem

class CreateInternalInvitationFragment : BaseFragment(), CreateInvitationView, TextWatcher, TermsDialogFragment.TermsListener {
  /**
   * Throws unless the fragment was built by newInstance, since both the arguments and the string
   * are asserted non-null.
   */
  private val userId by lazy { arguments!!.getString(UserId)!! }
  private var listener: ResultListener? = null

  private fun findConfirmationDialog(): TermsDialogFragment? {
    return childFragmentManager.findFragmentByTag(ConfirmationDialogTag) as? TermsDialogFragment
  }

  private fun submit() {
    KeyboardUtils.hideKeyboard(requireView().findViewById<TextInputEditText>(ResourceIds.commentInput))

    // The presenter treats a null or 0 rating as a rating error and a comment shorter than
    // min_length_comment as a comment error. Otherwise it stores both values and asks for the
    // confirmation dialog.
    presenter.onInputChanged(
      RateItemFactory.toRating(requireView().findViewById<RatingSelectorWithTextView>(ResourceIds.ratingSelector).value),
      requireView().findViewById<TextInputEditText>(ResourceIds.commentInput).text.toString()
    )
  }

  /**
   * Any edit clears an error set by showCommentError.
   */
  override fun afterTextChanged(text: Editable) {
    requireView().findViewById<TextInputLayout>(ResourceIds.commentInputLayout).setError(null)
  }

  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  /**
   * The same min_length_comment value is used for validation here and for the message in
   * showCommentError.
   */
  override fun createPresenter() =
    CreateInternalInvitationPresenter(userId, resources.getInteger(R.integer.min_length_comment))

  private val presenter: CreateInternalInvitationPresenter get() = getCurrentPresenter() as CreateInternalInvitationPresenter

  /**
   * Called when the confirmation dialog is accepted; the presenter sends the rating and comment
   * that onInputChanged stored.
   */
  override fun onAccept() {
    presenter.submit()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only the result from InvitationSuccessActivity, launched in showSuccess with this code,
    // reaches the listener.
    if (requestCode == RequestCodeUpdate) {
      listener?.onResultReturned()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    // A dialog already present under the tag gets this fragment as its listener again.
    findConfirmationDialog()?.setListener(this)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.create_invitation, menu)

    // Send is hidden while the presenter is loading; setProgressVisible invalidates the menu, so
    // this check runs again.
    menu?.findItem(R.id.action_send)
    ?.setVisible(presenter.isSendEnabled)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_create_internal_invitation, container, false)
  }

  /**
   * Denying keeps the stored rating and comment until the next valid input overwrites them.
   */
  override fun onDeny() {

  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Paired with onCreate, so the dialog does not keep this fragment as its listener after the
    // view is gone.
    findConfirmationDialog()?.setListener(null)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.getItemId() == R.id.action_send) {
      submit()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()

    // Paired with onResume, so the watcher and the click handler are never added twice.
    requireView().findViewById<TextInputEditText>(ResourceIds.commentInput).removeTextChangedListener(this);
    requireView().findViewById<TextView>(ResourceIds.sendButton).setOnClickListener(null)
  }

  override fun onResume() {
    super.onResume()

    requireView().findViewById<TextInputEditText>(ResourceIds.commentInput).addTextChangedListener(this);
    requireView().findViewById<TextView>(ResourceIds.sendButton).setOnClickListener(View.OnClickListener { v -> submit() })
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  fun setListener(listener: ResultListener?) {
    this.listener = listener
  }

  override fun setProgressVisible(visible: Boolean) {
    super.setProgressVisible(visible)
    // Content is hidden while progress shows, and the menu is rebuilt so the send item follows
    // isSendEnabled.
    requireView().findViewById<LinearLayout>(ResourceIds.contentLayout).setVisibility(
      if (visible) View.GONE else View.VISIBLE
    )

    getActivity()?.invalidateOptionsMenu()
  }

  override fun showCommentError() {
    requireView().findViewById<TextInputLayout>(ResourceIds.commentInputLayout).setError(
      getString(
        R.string.create_internal_rating_comment_error,
        resources.getInteger(R.integer.min_length_comment)
      )
    )
  }

  override fun showConfirmationDialog() {
    // Stops a second dialog from opening if the presenter asks again while one is showing.
    if (findConfirmationDialog() != null) {
      return
    }

    val dialog = TermsDialogFragment.newInstance()
    dialog.setListener(this);
    dialog.show(childFragmentManager, ConfirmationDialogTag)
  }

  override fun showRatingError() {
    showSnackbar(getString(R.string.global_rating_error_select_a_rating))
  }

  private fun showAvatar(userName: String, pictureUrl: String) {
    requireView().findViewById<AvatarView>(ResourceIds.avatar).item = AvatarItem(userName, pictureUrl)
  }

  /**
   * The name is empty if the user never loaded; the result comes back to onActivityResult under
   * RequestCodeUpdate.
   */
  override fun showSuccess(successCode: Int) {
    InvitationSuccessActivity.launchForResultFromFragment(
      this,
      RequestCodeUpdate,
      successCode,
      presenter.userName ?: ""
    )
  }

  override fun showUser(user: User) {
    showUserNamePrompt(user.fullName)
    showAvatar(user.fullName, user.mediumPictureUrl)
  }

  private fun showUserNamePrompt(userName: String) {
    requireView().findViewById<TextView>(ResourceIds.question).text =
      getString(R.string.create_internal_invitation_question_template, userName).toSpanned();
  }

  /**
   * Implemented by the host so it learns that the success screen returned.
   */
  interface ResultListener {
    fun onResultReturned()
  }

  companion object {
    private const val UserId = "userId"
    private const val ConfirmationDialogTag = "confirmationDialog"
    private const val RequestCodeUpdate = 1

    /**
     * The only place that sets userId, which the lazy userId field needs.
     */
    fun newInstance(userId: String): CreateInternalInvitationFragment {
      val args = Bundle().apply {
        putString(UserId, userId)
      }

      return CreateInternalInvitationFragment().apply {
        arguments = args
      }
    }
  }
}
