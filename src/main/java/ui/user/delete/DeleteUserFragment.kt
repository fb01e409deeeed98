/*
 * Runs the account deletion flow around a confirmation dialog. The presenter starts in a
 * confirmation state, which makes showConfirmation open the dialog. Confirming goes to the
 * presenter, which deletes the user and then calls showSuccess. Cancelling goes through the
 * presenter and back to onCancelled. Both outcomes end at the host listener.
 */
package ui.user.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.ConfirmDialogFragment
import app.presenter.BaseFragment
import com.guudjob.qpeople.R

/**
 * Asks the user to confirm the account deletion and reports the outcome to the
 * [DeleteUserFragment.DeleteUserFragmentListener] set in [listener].
 * Use the [DeleteUserFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
internal class DeleteUserFragment : BaseFragment(), DeleteUserView,
    ConfirmDialogFragment.ConfirmListener {
    var listener: DeleteUserFragmentListener? = null

    override fun createPresenter(): DeleteUserPresenter {
        return DeleteUserPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.router, container, false)

        return view
    }

    private fun findConfirmationDialog(): ConfirmDialogFragment? {
        // The tag lets a dialog already shown, or restored by the child fragment manager, be found
        // again.
        return childFragmentManager.findFragmentByTag(confirmationDialogTag) as? ConfirmDialogFragment
    }

    override fun onResume() {
        super.onResume()
        // Reconnects a dialog found by tag, such as one restored after recreation, to this
        // fragment.
        findConfirmationDialog()?.setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        findConfirmationDialog()?.setListener(null)
    }

    override fun showConfirmation() {
        // Prevents a second dialog when the confirmation state is applied again.
        if (findConfirmationDialog() == null) {
            val dialog = ConfirmDialogFragment.newInstance(
                getString(R.string.delete_account_confirmation_title),
                getString(R.string.delete_account_confirmation_message)
            )
            dialog.setListener(this)

            dialog.show(childFragmentManager, confirmationDialogTag)
        }
    }

    override fun showSuccess() {
        listener?.onSuccess()
    }

    override fun onConfirm() {
        (presenter as DeleteUserPresenter).confirmDelete()
    }

    override fun onCancelled() {
        listener?.onCancelled()
    }

    /**
     * Goes through the presenter, so cancellation is reported only while confirmation is still
     * pending, not during or after the delete.
     */
    override fun onCancel() {
        (presenter as DeleteUserPresenter).cancelDelete()
    }

    public interface DeleteUserFragmentListener {
        fun onSuccess()

        fun onCancelled()
    }

    companion object {
        private const val confirmationDialogTag = "confirmationDialog"
        private const val userIdKey = "userId"

        fun newInstance(userId: String): DeleteUserFragment {
            val args = Bundle()
            args.putString(userIdKey, userId)
            val fragment = DeleteUserFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
