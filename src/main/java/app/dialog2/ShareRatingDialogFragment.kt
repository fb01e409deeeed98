/*
 * A plain alert dialog with two buttons, whose only link to other code is the listener set through
 * setListener.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.qpeople.R

/**
 * Offers to share the rating just read; accepting tells the listener, declining only closes.
 */
class ShareRatingDialogFragment : DialogFragment() {

    interface RatingListener {
        fun onRateNow()
    }

    /**
     * Held only in this field, not in the arguments or saved state. After the dialog is recreated
     * it is null until setListener is called again, and until then the share button only closes
     * the dialog.
     */
    private var listener: RatingListener? = null

    fun setListener(listener: RatingListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.share_rating_dialog_title)
            .setMessage(R.string.share_rating_dialog_message)
            .setPositiveButton(R.string.share_rating_dialog_share) { _, _ -> listener?.onRateNow() }
            .setNegativeButton(R.string.share_rating_dialog_later, null)
            .create()
    }

    companion object {
        fun newInstance() = ShareRatingDialogFragment()
    }
}
