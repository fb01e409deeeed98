/*
 * Generic adapter over a replaceable list. Subclasses build the holders. The base gives each
 * holder the shared click listener when it is created and its item when it is bound, and assigning
 * items refreshes every row.
 */
package app.ui.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    var itemClickListener: ItemClickListener<in T>? = null

    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.item = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder: BaseViewHolder<T> = createItemViewHolder(parent, viewType)
        // The listener is copied once per holder, so changing itemClickListener later only reaches
        // holders created afterwards.
        holder.clickListener = itemClickListener

        return holder
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T>
    override fun getItemCount(): Int {
        return items.size
    }
}
