/*
 * Timeline row for the location banner: createHolder inflates a fixed layout and bind ignores its
 * item, so the row looks the same whatever item is passed, while clicks still reach the listener
 * through the base class.
 */
package app.timeline.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.qpeople.R
import rating.RatingListItem

class BannerLocationViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {

    override fun bind(item: RatingListItem) {
        // the banner layout is static, nothing to bind
    }

    companion object Factory {
        fun createHolder(parent: ViewGroup): BannerLocationViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_banner_location_timeline, parent, false)
            val retVal = BannerLocationViewHolder(view)
            return retVal
        }
    }

}
