/*
 * Adapts timeline items to holders made by TimelineViewHolderFactory from each item's viewType.
 * The click listener is fixed at construction and given to each holder once, when it is created,
 * not on every bind.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.timeline.holder.TimelineItemViewHolder
import app.timeline.holder.TimelineViewHolderFactory
import rating.RatingListItem

/**
 * The timeline rows: each item's viewType picks its holder (TimelineViewHolderFactory), and a tap
 * on a row goes to [itemClickListener].
 */
class RatingsAdapter(
    private val itemClickListener: ItemClickListener<RatingListItem>? = null
) : RecyclerView.Adapter<TimelineItemViewHolder>() {

    /**
     * Every assignment redraws the whole list.
     */
    var items: List<RatingListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The item's own viewType goes unchanged to the factory, so the items and the factory must
     * agree on these numbers.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineItemViewHolder =
        TimelineViewHolderFactory.create(parent, viewType).apply { setListener(itemClickListener) }

    override fun onBindViewHolder(holder: TimelineItemViewHolder, position: Int) {
        holder.setItem(items[position])
    }

    override fun getItemCount(): Int = items.size
}
