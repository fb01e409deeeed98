/*
 * Feeds paged open ratings into the list, inflating one row layout per holder and diffing pages so
 * that only changed rows are rebound.
 */
package app.openrating2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.guudjob.qpeople.R

class OpenRatingsAdapter : PagedListAdapter<OpenRatingItem, OpenRatingViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: OpenRatingViewHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet; such a row is not bound and
        // keeps its old content.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenRatingViewHolder {

        return OpenRatingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_company_open_rating, parent, false)
        )
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OpenRatingItem>() {

            // The same id means the same rating; equal data class fields mean no rebind is needed.
            override fun areItemsTheSame(oldItem: OpenRatingItem, newItem: OpenRatingItem): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: OpenRatingItem, newItem: OpenRatingItem): Boolean = oldItem == newItem
        }
    }
}
