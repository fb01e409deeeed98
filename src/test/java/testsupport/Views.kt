package testsupport

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts that a view and the views inside it show, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

private fun View.showing(words: String): List<View> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView && text.toString() == words -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).showing(words) }
    else -> emptyList()
}

/** The one visible view inside this one that shows [words], as a user finds a button or a menu row. */
fun View.viewWithText(words: String): View =
        showing(words).singleOrNull() ?: throw AssertionError("not one view shows \"$words\" among ${texts()}")

/** The one visible view of the screen that shows the string [wordsId]. */
fun Activity.viewWithText(wordsId: Int): View = window.decorView.viewWithText(getString(wordsId))
