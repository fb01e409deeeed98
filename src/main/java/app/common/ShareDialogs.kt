package app.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.guudjob.qpeople.R
import g1.c_2

class ShareDialogs {
    companion object {
        val instance = ShareDialogHelper()
    }

    class ShareDialogHelper {
        fun showLinkDialog(context: Context, message: String, url: String, buttonText: String) {
            c_2(context).apply {
                // Both buttons close the dialog; in the link dialog the second button also opens
                // the url in a viewer activity.
                m(null, message) { b() }
                s(null, buttonText) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                show()
            }
        }

        fun showMessageDialog(context: Context, message: String) {
            c_2(context).apply {
                m(null, message) { b() }
                // Shows only a close button and no action.
                s(R.string.popup_main_share_close)
                show()
            }
        }
    }
}
