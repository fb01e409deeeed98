/*
 * Runs a confirm-then-delete flow for one profile. The presenter's first state asks this view to
 * show a confirmation dialog, which is kept as a child fragment under a fixed tag. The dialog's
 * confirm and cancel callbacks go to the presenter. Its later states come back through
 * DeleteProfileView and are passed on to the host's DeleteProfileListener. The dialog is wired to
 * this fragment only between onResume and onPause.
 */
package profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.ConfirmDialogFragment
import app.dialog2.ConfirmDialogFragment.ConfirmListener
import app.presenter.BaseFragment
import com.guudjob.qpeople.R

class DeleteProfileFragment : BaseFragment(), DeleteProfileView, ConfirmListener {

    interface DeleteProfileListener {

        fun onCancelled()

        fun onDeleted()

    }

    /**
     * Read on first use from the bundle that newInstance builds, so the fragment must be created
     * through newInstance.
     */
    private val profileId: String by lazy {
        arguments!!.getString("profileId")!!
    }

    private val presenter: DeleteProfilePresenter
        get() = getPresenter() as DeleteProfilePresenter

    /**
     * Set by the host; while it is null, cancel and delete results are dropped.
     */
    private var listener: DeleteProfileListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.router, container, false)
    }

    override fun onPause() {
        super.onPause()
        // While paused, clicks in the dialog do not reach the presenter; onResume wires a restored
        // dialog again.
        findConfirmationDialog()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        findConfirmationDialog()?.setListener(this)
    }

    override fun createPresenter(): DeleteProfilePresenter {
        return DeleteProfilePresenter(profileId)
    }

    override fun onCancel() {
        presenter.cancelDelete()
    }

    override fun onConfirm() {
        presenter.deleteProfile()
    }

    override fun showConfirmation() {
        // The tag check stops a second showConfirmation call from stacking a second dialog.
        if (findConfirmationDialog() == null) {
            createConfirmationDialog().show(childFragmentManager, "confirmationFragment")
        }
    }

    override fun notifyCancelled() {
        listener?.onCancelled()
    }

    override fun notifyDeleted() {
        listener?.onDeleted()
    }

    fun setListener(listener: DeleteProfileListener?) {
        this.listener = listener
    }

    private fun createConfirmationDialog(): ConfirmDialogFragment {
        return ConfirmDialogFragment
            .newInstance(
                getString(R.string.delete_profile_confirmation_title),
                getString(R.string.delete_profile_confirmation_message)
            )
            .apply {
                setListener(this@DeleteProfileFragment)
            }
    }

    private fun findConfirmationDialog(): ConfirmDialogFragment? {
        return childFragmentManager.findFragmentByTag("confirmationFragment") as? ConfirmDialogFragment
    }

    companion object {

        fun newInstance(profileId: String): DeleteProfileFragment {
            return DeleteProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("profileId", profileId)
                }
            }
        }

    }

}
