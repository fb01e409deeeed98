/*
 * Fills a dialog's message TextView, with optional HTML parsing, clickable links and line spacing.
 * The builder calls only set flags and view properties that setMessage reads later. So
 * withTransformation and withLineSpacing must run before setMessage to affect it. setMessage
 * prefers literal text over a string resource and falls back to themed line spacing.
 */
package app.ui.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.internal.message.LinkTransformationMethod
import com.afollestad.materialdialogs.utils.MDUtil

internal class DialogMessageBinder(private val dialog: MaterialDialog, private val messageTextView: TextView) {
    private var htmlEnabled = false

    private var lineSpacingSet = false

    /**
     * Turns on HTML for later setMessage calls and makes links clickable. The callback is passed
     * to LinkTransformationMethod only when one is given.
     */
    fun withTransformation(transformation: ((String) -> Unit)? = null): DialogMessageBinder {
        htmlEnabled = true

        if (transformation != null) {
            messageTextView.transformationMethod = LinkTransformationMethod(transformation)
        }

        messageTextView.movementMethod = LinkMovementMethod.getInstance()

        return this
    }

    fun withLineSpacing(lineSpacing: Float): DialogMessageBinder {
        lineSpacingSet = true
        // A first argument of 0 adds no fixed extra space, so the value works purely as a
        // multiplier.
        messageTextView.setLineSpacing(0f, lineSpacing)

        return this
    }

    private fun toDisplayText(sequence: CharSequence?, htmlEnabled: Boolean): CharSequence? =
            sequence?.let {
                when (htmlEnabled) {
                    true -> Html.fromHtml(it.toString())
                    else -> it
                }
            }

    fun setMessage(integer: Int?, sequence: CharSequence?) {
        // Bez wcześniej ustawionego odstępu bierzemy go ze stylu (domyślnie 1.1)
        if (!lineSpacingSet) withLineSpacing(MDUtil.resolveFloat(dialog.windowContext, R.attr.md_line_spacing_body, 1.1f))

        // A non-null sequence wins. Only when it is null is the resource id resolved, using the
        // same HTML flag.
        messageTextView.text = toDisplayText(sequence, htmlEnabled) ?: MDUtil.resolveString(dialog, integer, html = htmlEnabled)
    }
}
