/*
 * RecyclerView adapter over a list of RatingItems. Each item's viewType picks the holder built by
 * RatingViewHolderFactory, and every holder gets the same selection listener.
 */
package app.rating.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RatingAdapter(private val selectionListener: SelectionListener) :
    RecyclerView.Adapter<RatingViewHolder>() {
    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolderFactory.create(parent, viewType, selectionListener)
    }

    private var items = emptyList<RatingItem>()

    /**
     * Keeps the given list as it is, without copying, and redraws every row because no diff is
     * computed.
     */
    fun setItems(value: List<RatingItem>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType
}
