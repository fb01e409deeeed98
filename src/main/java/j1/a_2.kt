@file:JvmName("a_2")

package j1

import android.view.View
import android.widget.CheckBox

import androidx.annotation.StringRes
import androidx.core.widget.i_2

import g1.c_2
import g1.f_2

import p1.e
import p1.e_2

/**
 * When text is non-null it wins. Otherwise the string comes from idRes. Both default to unset.
 */
fun c_2.checkBoxPrompt(@StringRes idRes : Int = 0,
                       text: String? = null,
                       checked: Boolean = false,
                       listener: ((Boolean) -> Unit)?): c_2 {
    e_2.b("checkBoxPrompt", text, idRes)
    i().buttonsLayout?.checkBoxPrompt?.apply {
        visibility = View.VISIBLE;
        setText(text ?: e_2.v(this@checkBoxPrompt, idRes))
        isChecked = checked
        // Attached after isChecked is set, so the initial value is not reported. A null listener
        // ignores changes.
        setOnCheckedChangeListener { _, isChecked -> listener?.invoke(isChecked) }
        with(e_2) { this@apply.k(this@checkBoxPrompt.j(), f_2.i) }
        this@checkBoxPrompt.d()?.let { setTypeface(it) }
        val colors = this@checkBoxPrompt.e(intArrayOf(f_2.k, f_2.l))

        i_2.c(this, e_2.c(this@checkBoxPrompt.j(), colors[1], colors[0]));
    }
    return this;
}

/**
 * Throws IllegalStateException when either the buttons layout or its checkbox is absent.
 */
fun c_2.getCheckBoxPrompt() : CheckBox {
    return i().buttonsLayout?.checkBoxPrompt
        ?: throw IllegalStateException("The dialog does not have an attached buttons layout.");
}

fun c_2.isCheckPromptChecked(): Boolean = getCheckBoxPrompt().isChecked
