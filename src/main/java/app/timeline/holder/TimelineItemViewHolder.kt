/*
 * Base holder for timeline rows: it keeps the current item and click listener, binds through
 * setItem, and forwards clicks on the root view to the listener along with the stored item.
 */
package app.timeline.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import app.adapter.ItemClickListener
import rating.RatingListItem

abstract class TimelineItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var item: RatingListItem? = null
    private var listener: ItemClickListener<RatingListItem>? = null
    /**
     * Every layout a subclass inflates needs a view with the id root; if it is missing, this
     * lookup returns null and init throws.
     */
    private val root = itemView.findViewById<View>(R.id.root)

    init {
        root.setOnClickListener { view -> dispatchClick(this, view) }
    }

    private fun dispatchClick(holder: TimelineItemViewHolder, view: View) {
        if (holder.item != null) {
            holder.listener?.onItemClick(holder.item!!)
        }
    }

    fun setItem(item: RatingListItem?) {
        this.item = item

        // A null item is stored but not bound, so the views keep their old content while clicks
        // stop being reported.
        if (item != null) {
            bind(item)
        }
    }

    fun setListener(listener: ItemClickListener<RatingListItem>?) {
        this.listener = listener
    }

    abstract fun bind(item: RatingListItem)
}
