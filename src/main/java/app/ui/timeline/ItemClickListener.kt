/*
 * Callback that receives the item of a row the user tapped.
 */
package app.ui.timeline

interface ItemClickListener<T> {
    fun onItemSelected(item: T)
}
