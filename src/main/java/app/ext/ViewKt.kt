@file:JvmName("ViewKt")

package app.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.common.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

fun EditText.addTextChangedListener(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun afterTextChanged(editedText: Editable) {
            // Called after every edit with the full current text.
            action(editedText.toString())
        }
    })
}

/**
 * Same as calling textInputLayout.error = resources.getString(errorStringRes)
 */
fun com.google.android.material.textfield.TextInputLayout.setErrorRes(@StringRes errorStringRes: Int) {
    error = resources.getString(errorStringRes)
}

/**
 * Same as [TextInputLayout.setErrorRes], for callers that pass the layout.
 */
@JvmName("setErrorResOn")
fun setErrorRes(layout: TextInputLayout, @StringRes errorStringRes: Int) {
    layout.setErrorRes(errorStringRes)
}

/**
 * True when the view is shown; false sets it GONE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * True when the view is GONE; false shows it.
 */
var View.gone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

/**
 * Shows the provided [message] attached to this view in the app's main color
 */
fun View.showMessage(message: String) {
    // The text is drawn in white on the main app color.
    SimpleTooltip.Builder(this.context)
            .anchorView(this)
            .text(message)
            .textColor(KeyboardUtils.getColor(android.R.color.white))
            .backgroundColor(KeyboardUtils.getColor(R.color.main_app_color))
            .arrowColor(KeyboardUtils.getColor(R.color.main_app_color))
            .build()
            .show()
}

/**
 * Same as calling EditText.setText() except it doesn't replace the current text if they're exactly the same.
 *
 * Takes a nullable [TextWatcher] that will be removed before changing the text and re-added after.
 */
fun EditText.setTextSafely(text: String, watcher: TextWatcher?) {
    // Skipping equal text avoids firing watchers and moving the cursor for no change.
    if (this.text.toString() == text) return

    // The watcher is detached first so this programmatic change does not reach it.
    watcher?.let { removeTextChangedListener(watcher) }

    this.setText(text)

    // Re-attached only after setText, so later user edits reach it again.
    watcher?.let { addTextChangedListener(watcher) }
}
