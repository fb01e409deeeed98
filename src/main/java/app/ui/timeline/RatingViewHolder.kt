/*
 * Renders one rating row: the rated user's avatar, a header sentence built from a string template,
 * an icon chosen by the rating value, and the comment. Taps anywhere on the row report the bound
 * rating. The template depends on whether a company name is present, and every field inserted into
 * it is HTML-escaped first.
 */
package app.ui.timeline

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.RatingIcons
import app.ext.toSpanned
import app.ext.wrapBold
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView = itemView.findViewById<AvatarView>(R.id.timelineItemRatedUserPicture)
    private val commentView = itemView.findViewById<TextView>(R.id.timelineItemComment)
    private val iconView = itemView.findViewById<ImageView>(R.id.timelineItemHeaderIcon)
    private val titleView = itemView.findViewById<TextView>(R.id.timelineItemHeaderMessage)

    fun bind(rating: Rating, listener: RatingClickListener) {
        // The avatar is set only when the profile has a user; otherwise the view is left as it
        // was.
        rating.getProfile().user?.let {
            avatarView.setItem(
                    AvatarItem(it.getFullName(), it.thumbnailUrl)
            )
        }
        // A blank company name, such as "" or "  ", selects the three-argument template. Otherwise
        // the company goes in as the third of four arguments.
        val message = if (rating.companyName.isBlank()) itemView.context.getString(
                R.string.timeline_item_header_message_regular_particular_template,
                htmlText(rating.ratedUserFirstName).wrapBold(),
                htmlText(rating.jobName),
                htmlText(rating.ratingUserName))
        else itemView.context.getString(
                R.string.timeline_item_header_message_regular_with_company_template,
                htmlText(rating.ratedUserFirstName).wrapBold(),
                htmlText(rating.jobName),
                htmlText(rating.companyName),
                htmlText(rating.ratingUserName))

        titleView.text = message.toSpanned()
        iconView.setImageResource(RatingIcons.ratingIcon(rating.value))
        commentView.text = rating.comment

        // The listener is replaced on each bind, so a recycled row always reports its latest
        // rating.
        itemView.setOnClickListener {
            listener.onRatingSelected(rating)
        }
    }

    /**
     * htmlEncode escapes characters such as < and &, so field text is inserted as plain text.
     */
    private fun htmlText(value: String?): String = TextUtils.htmlEncode(value.toString())
}
