/*
 * Shows paged profile rows and, once the last page has arrived, one extra search button row at the
 * end. The adapter's item count and view types cover the paged items plus this optional trailing
 * row. setPagingState must be called when the data source reports a new state, so that the button
 * row is inserted or removed to match.
 */
package app.profile2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company

class ProfileSearchAdapter(private val company: Company,
                           private val showSearchButton: Boolean,
                           private val sendTapEvent: () -> Unit) : PagedListAdapter<ProfileItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Starts as MORE_PAGES, so the button stays hidden until a NO_MORE_PAGES update arrives.
     */
    private var pagingState: PagingState = PagingState.MORE_PAGES

    /**
     * The button row spans 2 units and a profile row spans 1; for example, with 10 profiles and
     * the button shown, position 10 returns 2.
     */
    fun getSpanSize(position: Int) = when (val viewType = getItemViewType(position)) {
        TYPE_PROFILE -> 1
        TYPE_COMPANY -> 2
        else -> throw IllegalArgumentException("unknown view type: $viewType")
    }

    /**
     * super.getItemCount() counts only paged items, so the button adds one slot after them.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (shouldShowButton()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The button can only be the last position; every other position is a profile.
        return if (shouldShowButton() && position == itemCount - 1) TYPE_COMPANY else TYPE_PROFILE
    }

    fun setPagingState(pagingState: PagingState) {
        val previousState = this.pagingState
        this.pagingState = pagingState
        if (showSearchButton) {
            if (previousState == PagingState.MORE_PAGES && pagingState == PagingState.NO_MORE_PAGES) {
                // super.getItemCount() is the index the button has just taken; with 10 profiles it
                // is inserted at position 10.
                notifyItemInserted(super.getItemCount())
            }
            else if (previousState == PagingState.NO_MORE_PAGES && pagingState == PagingState.MORE_PAGES) {
                // Removes the button at the same index it was inserted at, before the new state
                // hid it.
                notifyItemRemoved(super.getItemCount())
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ProfileViewHolder)?.let { ph -> getItem(position)?.let { ph.bind(it) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_PROFILE -> {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_search, parent, false)
            ProfileViewHolder(root)
        }
        TYPE_COMPANY -> {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_search_button, parent, false)
            CompanyProfileViewHolder(company, root, sendTapEvent)
        }
        else -> throw IllegalArgumentException("unknown view type: $viewType")
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? CompanyProfileViewHolder)?.startPulse()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? CompanyProfileViewHolder)?.stopPulse()
    }

    // The trailing search button is only shown once all pages are loaded
    private fun shouldShowButton() = showSearchButton && pagingState == PagingState.NO_MORE_PAGES

    companion object {
        private const val TYPE_PROFILE = 1
        private const val TYPE_COMPANY = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProfileItem>() {
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
                // Rows are matched by userId, and full equality then decides whether a matched row
                // needs rebinding.
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
