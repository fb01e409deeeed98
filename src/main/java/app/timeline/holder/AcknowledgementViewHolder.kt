/*
 * Fills one acknowledgement row of the timeline from an AcknowledgementItem. createHolder inflates
 * the row layout and wraps it in a holder. bind, reached through the base class's setItem, checks
 * the item type and then runs the four bind helpers and sets the private marker. Each helper
 * writes only its own view, so the order of these calls does not matter.
 */
package app.timeline.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.toSpanned
import app.ext.wrapBold
import kotlin.text.isBlank
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import rating.AcknowledgementItem
import rating.RatingListItem

class AcknowledgementViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {
    /**
     * Each view is looked up on first access, which happens during the first bind; the result is
     * then reused on later binds.
     */
    private val ratedUserPicture: AvatarView by lazy { itemView.findViewById<AvatarView>(R.id.timelineItemRatedUserPicture) }
    private val headerMessage: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemHeaderMessage) }
    private val headerIcon: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.timelineItemHeaderIcon) }
    private val comment: TextView by lazy { itemView.findViewById<TextView>(R.id.timelineItemComment) }
    private val privateIndicator: View by lazy { itemView.findViewById<View>(R.id.privateIndicator) }

    companion object {
        fun createHolder(parent: ViewGroup): AcknowledgementViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_timeline_acknowledgement, parent, false)
            val retVal = AcknowledgementViewHolder(view)
            return retVal
        }
    }

    /**
     * Any other item type returns before touching the views, so a recycled row keeps whatever it
     * showed before.
     */
    override fun bind(item: RatingListItem) {
        val i: AcknowledgementItem = when (item) {
            is AcknowledgementItem -> item
            else -> return
        }
        bindRatedUser(i)
        bindHeaderMessage(i)
        bindHeaderIcon(i)
        bindComment(i)
        // Set on every bind so that a reused row never keeps the marker from an earlier private
        // item.
        privateIndicator.visibility = if (i.privateFlag) View.VISIBLE else View.GONE
    }

    private fun bindRatedUser(item: AcknowledgementItem) {
        ratedUserPicture.setItem(AvatarItem(item.ratedUserFullName, item.ratedUserThumbnailUrl))
    }

    private fun bindHeaderMessage(item: AcknowledgementItem) {
        // The template gets four arguments in order: the rated user name passed through wrapBold,
        // then job, company and rating user.
        headerMessage.text = headerMessage.context.getString(R.string.timeline_item_header_message_acknowledgement_template, wrapBold(item.ratedUserFullName), item.jobName, item.companyName, item.ratingUserFullName).toSpanned()
    }

    private fun bindHeaderIcon(item: AcknowledgementItem) {
        // The image comes from the item's URI rather than from a drawable resource, which is how
        // the rating rows get their icon.
        headerIcon.setImageURI(item.image)
    }

    private fun bindComment(item: AcknowledgementItem) {
        // Visibility is decided by isBlank on the message, while the text is still assigned, so a
        // hidden comment keeps its text.
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.toSpanned()
    }
}
