/*
 * Shows the Google Play services error dialog for an error code and request code read from the
 * fragment arguments, and passes its dismissal on to an optional listener. Create it with
 * newInstance, because the lazy fields call requireArguments, which throws when no arguments
 * bundle was set.
 */
package app.errordialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.GoogleApiAvailability

class ErrorDialogFragment : DialogFragment() {

  private val errorCode by lazy { requireArguments().getInt(ErrorCodeKey) }
  private val requestCode by lazy { requireArguments().getInt(RequestCodeKey) }

  private var dismissListener: DialogInterface.OnDismissListener? = null

  fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
    dismissListener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The non-null assertion throws if getErrorDialog returns no dialog for this error code.
    return GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), errorCode, requestCode)!!
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The listener is a plain field, so a fragment recreated by the system has none until it is
    // set again.
    dismissListener?.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    private const val ErrorCodeKey = "errorCode"
    private const val RequestCodeKey = "requestCode"

    fun newInstance(
      errorCode: Int,
      requestCode: Int
    ): ErrorDialogFragment {
      val fragment = ErrorDialogFragment()

      val args = Bundle()
      args.putInt(ErrorCodeKey, errorCode)
      args.putInt(RequestCodeKey, requestCode)
      fragment.arguments = args

      return fragment
    }
  }
}
