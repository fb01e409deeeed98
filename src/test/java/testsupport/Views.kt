package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts that a view and the views inside it show, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
