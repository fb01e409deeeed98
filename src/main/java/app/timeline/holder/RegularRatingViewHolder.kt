/*
 * Fills one regular-rating row of the timeline from a RegularRatingItem. createHolder inflates the
 * row layout. bind, called via the base class's setItem, type-checks the item and then sets the
 * avatar, header text, icon and comment in turn. The header is the only part with a choice: it
 * picks one of two string templates depending on whether the company name is blank. The icon is a
 * drawable resource chosen by RatingIcons from the rating value.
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
import rating.RatingListItem
import rating.RegularRatingItem

class RegularRatingViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {
    /**
     * Resolved lazily on first use, so no lookup happens until the first bind.
     */
    private val ratedUserPicture: AvatarView by lazy { itemView.findViewById<AvatarView>(R.id.timelineItemRatedUserPicture) }
    private val headerMessage: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemHeaderMessage) }
    private val headerIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.timelineItemHeaderIcon) }
    private val comment: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemComment) }

    companion object Factory {
        fun createHolder(parent: ViewGroup): RegularRatingViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_timeline_regular_rating, parent, false)
            val retVal = RegularRatingViewHolder(view)
            return retVal
        }
    }

    /**
     * Returns early for other item types, so a mismatched item leaves the row's earlier content in
     * place.
     */
    override fun bind(item: RatingListItem) {
        val regularRatingItem: RegularRatingItem = when (item) {
            is RegularRatingItem -> item
            else -> return
        }
        bindRatedUser(regularRatingItem)
        bindHeaderMessage(regularRatingItem)
        bindHeaderIcon(regularRatingItem)
        bindComment(regularRatingItem)
    }

    private fun bindRatedUser(item: RegularRatingItem) {
        ratedUserPicture.setItem(AvatarItem(item.ratedUserFullName, item.ratedUserThumbnailUrl))
    }

    private fun bindHeaderMessage(item: RegularRatingItem) {
        // When isBlank holds for companyName the template without a company is used; otherwise the
        // company slot is filled between job name and rating user.
        headerMessage.text =
                if (item.companyName.isBlank())
                    // For example, an empty or whitespace-only companyName selects this
                    // three-argument template: bold rated user, job, rating user.
                    headerMessage.context.getString(R.string.timeline_item_header_message_regular_particular_template, wrapBold(item.ratedUserFullName), item.jobName, item.ratingUserFullName).toSpanned()
                else
                    headerMessage.context.getString(R.string.timeline_item_header_message_regular_with_company_template, wrapBold(item.ratedUserFullName), item.jobName, item.companyName, item.ratingUserFullName).toSpanned()
    }

    private fun bindHeaderIcon(item: RegularRatingItem) {
        // The icon resource depends only on item.value, through RatingIcons.ratingIcon.
        headerIcon.setImageResource(RatingIcons.ratingIcon(item.value))
    }

    private fun bindComment(item: RegularRatingItem) {
        // Comment view is shown only when isBlank is false for it, and its text is always replaced.
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.toSpanned()
    }
}
