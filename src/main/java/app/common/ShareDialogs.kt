/*
 * Shows simple Material dialogs through one shared helper: both render the message as HTML, one
 * with a button that opens a link and one with only a close button.
 */
package app.common

import android.content.Context
import app.ext.openUrl
import com.guudjob.qpeople.R
import com.afollestad.materialdialogs.MaterialDialog

class ShareDialogs {
    companion object {
        @JvmField
        val instance = ShareDialogHelper()
    }

    class ShareDialogHelper {
        fun showLinkDialog(context: Context, message: String, url: String, buttonText: String) {
            MaterialDialog(context).apply {
                message(null, message) { html() }
                positiveButton(null, buttonText) {
                    // The link is opened through the openUrl extension on the context the dialog
                    // was built with.
                    context.openUrl(url)
                }
                show()
            }
        }

        fun showMessageDialog(context: Context, message: String) {
            MaterialDialog(context).apply {
                message(null, message) { html() }
                positiveButton(R.string.popup_main_share_close)
                show()
            }
        }
    }
}
