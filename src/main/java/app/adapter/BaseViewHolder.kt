/*
 * Stores the bound item and listener, so the single click handler set up at construction always
 * reports the current row's item.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a [BaseRecyclerAdapter]. The item is stored before [bind] runs, so a subclass may
 * read it back through [item]; a tap on the row reports that item to the adapter's listener.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var item: T? = null
        private set

    private var listener: ItemClickListener<T>? = null

    init {
        // Set once per holder; a tap before the first bind, or with no listener, does nothing.
        itemView.setOnClickListener { item?.let { listener?.onItemClick(it) } }
    }

    fun bindItem(item: T, listener: ItemClickListener<T>?) {
        this.item = item
        this.listener = listener
        bind(item)
    }

    abstract fun bind(item: T)
}
