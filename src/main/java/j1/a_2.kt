/*
 * Adds a checkbox prompt to a MaterialDialog. checkBoxPrompt shows and sets up the checkbox in the
 * dialog's buttons layout and returns the dialog for chaining. getCheckBoxPrompt and
 * isCheckPromptChecked read the checkbox back afterward.
 */
@file:JvmName("a_2")

package j1

import android.view.View
import android.widget.CheckBox

import androidx.annotation.StringRes
import androidx.core.widget.CompoundButtonCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R

import com.afollestad.materialdialogs.utils.resolveColors
import com.afollestad.materialdialogs.utils.MDUtil

fun MaterialDialog.checkBoxPrompt(@StringRes idRes : Int = 0,
                       text: String? = null,
                       checked: Boolean = false,
                       listener: ((Boolean) -> Unit)?): MaterialDialog {
    // One of text or idRes must be supplied; when both are, text is used in preference to the
    // string resource.
    MDUtil.assertOneSet("checkBoxPrompt", text, idRes)
    // Without a buttons layout, the whole setup is skipped silently and the dialog is still
    // returned.
    view.buttonsLayout?.checkBoxPrompt?.apply {
        visibility = View.VISIBLE;
        setText(text ?: MDUtil.resolveString(this@checkBoxPrompt, idRes))
        isChecked = checked
        // Replaces any earlier listener on the checkbox; a null listener leaves toggles
        // unreported.
        setOnCheckedChangeListener { _, isChecked -> listener?.invoke(isChecked) }
        with(MDUtil) { this@apply.maybeSetTextColor(this@checkBoxPrompt.windowContext, R.attr.md_color_content) }
        this@checkBoxPrompt.bodyFont?.let { setTypeface(it) }
        val colors = this@checkBoxPrompt.resolveColors(intArrayOf(R.attr.md_color_widget, R.attr.md_color_widget_unchecked))

        // colors[1] comes from md_color_widget_unchecked and colors[0] from md_color_widget, so
        // the tint list is built from those two attributes.
        CompoundButtonCompat.setButtonTintList(this, MDUtil.createColorSelector(this@checkBoxPrompt.windowContext, colors[1], colors[0]));
    }
    return this;
}

fun MaterialDialog.getCheckBoxPrompt() : CheckBox {
    // Unlike checkBoxPrompt, which skips silently, this throws when there is no buttons layout,
    // and isCheckPromptChecked throws in the same case.
    return view.buttonsLayout?.checkBoxPrompt
        ?: throw IllegalStateException("The dialog does not have an attached buttons layout.");
}

fun MaterialDialog.isCheckPromptChecked(): Boolean = getCheckBoxPrompt().isChecked
