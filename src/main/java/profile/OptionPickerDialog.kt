/*
 * Shows a single-choice list built from the ProfileOption list passed in through the arguments,
 * and reports one result when it closes. A tap stores the chosen option and dismisses the dialog.
 * onDismiss then hands the stored option to the listener, or null if the dialog closed without a
 * tap. The listener is a plain field rather than an argument, so the host must set it again on any
 * new instance.
 */
package profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ProfileOption

class OptionPickerDialog : DialogFragment() {
    private val items by lazy { arguments!!.getParcelableArrayList<ProfileOption>(ITEMS)!! }
    private var selectedOption: ProfileOption? = null

    var listener: OptionPickerListener? = null

    private fun selectAndDismiss(option: ProfileOption) {
        selectedOption = option
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        // Only options with a job name are listed, so positions refer to this list
        val namedItems = items.filter { it.jobName != null }
        val options = namedItems.mapNotNull(ProfileOption::jobName).toTypedArray()

        return builder
            .setSingleChoiceItems(options, -1) { _, which -> selectAndDismiss(namedItems[which]) }
            .setTitle(R.string.select_profile)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener?.onOptionSelected(selectedOption)
    }

    interface OptionPickerListener {
        fun onOptionSelected(option: ProfileOption?)
    }

    companion object {
        fun newInstance(items: List<ProfileOption>): OptionPickerDialog {
            val args = Bundle().apply {
                putParcelableArrayList(ITEMS, ArrayList(items))
            }

            return OptionPickerDialog().apply { arguments = args }
        }

        private const val ITEMS = "items"
    }
}
