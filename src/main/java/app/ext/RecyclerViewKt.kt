/*
 * With this file name, Java reaches these functions as RecyclerViewKt.isLastItemVisible and so on,
 * which is how KeyboardUtils calls them.
 */
@file:JvmName("RecyclerViewKt")

package app.ext

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * True when the list is not empty and its last item is at least partly on screen.
 */
fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean {
    val count = layoutManager.itemCount
    // The count check matters: an empty list reports position -1 (NO_POSITION), which would equal
    // count - 1 and read as true.
    return count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1
}

/**
 * True when the list is not empty and its last item is wholly on screen.
 */
fun isLastItemDisplaying(layoutManager: LinearLayoutManager): Boolean {
    val count = layoutManager.itemCount
    return count > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == count - 1
}

/**
 * Same as [isLastItemVisible]: the list has been scrolled to its end.
 */
fun isScrolledToEnd(layoutManager: LinearLayoutManager): Boolean = isLastItemVisible(layoutManager)

fun LinearLayoutManager.isAtEnd(): Boolean = isLastItemVisible(this)
