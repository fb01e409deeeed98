/*
 * Base view holder that the adapter binds through bindItem, which accepts a null item.
 */
package app.rating.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RatingViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(item: RatingItem?)
}
