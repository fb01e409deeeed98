/*
 * Maps a view type number to the matching holder: 0 regular rating, 1 open rating, 2
 * acknowledgement, 3 location banner.
 */
package app.timeline.holder

import android.view.ViewGroup

object TimelineViewHolderFactory {
    fun create(parent: ViewGroup, viewType: Int): TimelineItemViewHolder {
        // Any other value throws, so callers must pass only these four.
        return when (viewType) {
            0 -> RegularRatingViewHolder.createHolder(parent)
            1 -> OpenRatingViewHolder.createHolder(parent)
            2 -> AcknowledgementViewHolder.createHolder(parent)
            3 -> BannerLocationViewHolder.createHolder(parent)
            else -> throw Exception("unknown view type for timeline item: " + viewType)
        }
    }
}
