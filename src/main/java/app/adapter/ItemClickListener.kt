/*
 * Implemented by screens that react to a row tap; they receive the tapped item.
 */
package app.adapter

/**
 * Told which item of a [BaseRecyclerAdapter] list was tapped.
 */
interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
