/*
 * Holds the items and the click listener and passes both to each holder's bindItem. Subclasses
 * therefore write only onCreateViewHolder and the holder's bind.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are [BaseViewHolder]s; subclasses only create the holders. Setting
 * new items redraws the whole list.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var content: List<T> = emptyList()
    private var listener: ItemClickListener<T>? = null

    val items: List<T>
        get() = content

    fun setItems(items: List<T>) {
        // The list is kept by reference, not copied, so any change should come through another
        // setItems call.
        content = items
        notifyDataSetChanged()
    }

    /**
     * Rows bound afterwards report taps to this listener; null stops the reports.
     */
    fun setOnItemClickListener(listener: ItemClickListener<T>?) {
        this.listener = listener
        // Rebinding every row is what passes the new listener to holders that are already on
        // screen.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ItemClickListener<T>?) {
        setOnItemClickListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bindItem(content[position], listener)
    }

    override fun getItemCount(): Int = content.size
}
