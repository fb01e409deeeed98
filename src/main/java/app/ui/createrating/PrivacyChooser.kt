/*
 * DialogFragment that builds an AlertDialog with two buttons and forwards the tap to its Listener:
 * the positive button calls onPublicChosen and the negative one calls onPrivateChosen.
 */
package app.ui.createrating

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.qpeople.R

/**
 * Asks whether the rating is shown to the rated colleague only (private) or to everyone who may
 * see it (public).
 */
class PrivacyChooser : DialogFragment() {

    interface Listener {
        fun onPrivateChosen()
        fun onPublicChosen()
    }

    /**
     * This is a plain field and is not saved in the arguments. After recreation the dialog has no
     * listener until the host sets it again, and taps are dropped in the meantime.
     */
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_internal_rating_privacy_title)
            .setPositiveButton(R.string.create_internal_rating_public) { _, _ -> listener?.onPublicChosen() }
            .setNegativeButton(R.string.create_internal_rating_private) { _, _ -> listener?.onPrivateChosen() }
            .create()
    }
}
