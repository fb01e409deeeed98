/*
 * Fills one open-rating row of the timeline from an OpenRatingItem. createHolder inflates the
 * layout, and bind, reached through the base class's setItem, passes the item through four helpers
 * that each set one view. The header icon is a drawable chosen by RatingIcons from the rating
 * value. The avatar is built from the name alone and takes no thumbnail URL from the item.
 */
package app.timeline.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.RatingIcons
import app.ext.toSpanned
import app.ext.wrapBold
import kotlin.text.isBlank
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import rating.OpenRatingItem
import rating.RatingListItem

class OpenRatingViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {
    /**
     * Resolved lazily, so each lookup runs only at the first bind and is cached afterwards.
     */
    private val ratedUserPicture: AvatarView by lazy { itemView.findViewById<AvatarView>(R.id.timelineItemRatedUserPicture) }
    private val headerMessage: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemHeaderMessage) }
    private val headerIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.timelineItemHeaderIcon) }
    private val comment: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemComment) }

    companion object Factory {
        fun createHolder(parent: ViewGroup): OpenRatingViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_timeline_open_rating, parent, false)
            val retVal = OpenRatingViewHolder(view)
            return retVal
        }
    }

    /**
     * A non-matching item type is ignored, leaving the views as the previous bind left them, while
     * the base class still stores the new item for clicks.
     */
    override fun bind(item: RatingListItem) {
        val openRatingItem: OpenRatingItem = when (item) {
            is OpenRatingItem -> item
            else -> return
        }
        bindRatedUser(openRatingItem)
        bindHeaderMessage(openRatingItem)
        bindHeaderIcon(openRatingItem)
        bindComment(openRatingItem)
    }

    private fun bindRatedUser(item: OpenRatingItem) {
        // Only the name comes from the item; the second argument is fixed here rather than read
        // from it.
        ratedUserPicture.setItem(AvatarItem(item.ratedUserFullName, ""))
    }

    private fun bindHeaderMessage(item: OpenRatingItem) {
        // The template gets three arguments in order: the rated user name passed through wrapBold,
        // then company and rating user. No job name is used here.
        headerMessage.text = headerMessage.context.getString(R.string.timeline_item_header_message_open_template, wrapBold(item.ratedUserFullName), item.companyName, item.ratingUserFullName).toSpanned()
    }

    private fun bindHeaderIcon(item: OpenRatingItem) {
        headerIcon.setImageResource(RatingIcons.ratingIcon(item.value))
    }

    private fun bindComment(item: OpenRatingItem) {
        // Hidden when isBlank holds for the comment; the text is set either way.
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.toSpanned()
    }
}
