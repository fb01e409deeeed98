/*
 * Finds views by what they show rather than by id. texts collects every TextView's text depth
 * first. rowShowing waits for a list row that holds a text, and viewWithText requires exactly one
 * visible exact match. Buttons extend TextView, so their labels count too.
 */
package testsupport

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R

/** The texts that a view and the views inside it show, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The first row of the list that [list] finds whose texts hold [text], waiting for it. */
fun rowShowing(text: String, list: () -> RecyclerView?): View {
    var row: View? = null
    idleMainLooperUntil {
        // Only the list's current children are searched, so a row outside the laid-out range is
        // not found. The in check matches substrings, so a row whose text merely contains the
        // given text also matches.
        row = list()?.let { rows -> (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.texts().any { shown -> text in shown } } }
        row != null
    }
    return row!!
}

/**
 * Matches the whole text exactly. Visibility is checked first, so an INVISIBLE or GONE view hides
 * its whole subtree even when its text matches.
 */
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

/** Which of the survey layout's exit and action buttons the screen shows. */
fun Activity.surveyButtonsShown(): List<Int> =
        listOf(R.id.btnExit, R.id.ibtnExit, R.id.btn_close, R.id.btnNext, R.id.btn_submit).filter { findViewById<View>(it).isShown }
