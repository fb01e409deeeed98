/*
 * Shows a list of strings as a single-choice dialog. When an item is tapped, it reports that
 * item's index and text to a listener and then closes. newInstance stores the list in the fragment
 * arguments, and onCreateDialog reads it back lazily to build the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class SingleChoiceDialog : DialogFragment() {

    interface OnItemClickListener {
        fun onItemSelected(position: Int, item: String)
    }

    /**
     * Read once on first use. It throws if the fragment was created without the array, so build
     * the dialog through newInstance.
     */
    private val items: List<String> by lazy {
        arguments
                ?.getStringArray("items")
                ?.toMutableList()
                ?: throw RuntimeException("Missing Args ITEMS")
    }
    /**
     * Held only in memory, not in arguments, so a recreated dialog reports nothing until
     * setListener is called again.
     */
    private var listener: OnItemClickListener? = null

    private fun onItemClicked(di: DialogInterface, i: Int) {
        listener?.onItemSelected(i, items[i])
        dismiss()
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        // Passing -1 leaves no item checked when the dialog opens.
        return builder.setSingleChoiceItems(items.toTypedArray(), -1) { di, i ->
            onItemClicked(di, i)
        }.create()
    }

    companion object {

        fun newInstance(items: List<String>): SingleChoiceDialog {
            return SingleChoiceDialog().apply {
                arguments = Bundle().apply { putStringArray("items", items.toTypedArray()) }
            }
        }
    }
}
