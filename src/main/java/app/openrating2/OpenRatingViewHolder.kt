/*
 * Shows one open rating row: the rater's avatar, a title naming rater and rated person, the
 * comment, and an icon chosen from the rating value. bind stores the item so that a tap on the row
 * can open its detail screen by id. The same holder is rebound as rows recycle.
 */
package app.openrating2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.RatingIcons
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class OpenRatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind, so a tap before that does nothing.
     */
    private var item: OpenRatingItem? = null
    private val root: View
    private val raterAvatar: AvatarView
    private val titleView: TextView
    private val commentView: TextView
    private val iconView: ImageView

    init {
        root = itemView.findViewById<View>(R.id.companyOpenRatingConstraintLayout)!!
        raterAvatar = itemView.findViewById<AvatarView>(R.id.companyOpenRatingRaterPicture)!!
        titleView = itemView.findViewById<TextView>(R.id.companyOpenRatingTitle)!!
        commentView = itemView.findViewById<TextView>(R.id.companyOpenRatingComment)!!
        iconView = itemView.findViewById<ImageView>(R.id.companyOpenRatingIcon)!!

        root.setOnClickListener { onItemClicked(it) }
    }

    private fun onItemClicked(view: View) {

        item?.let {
            OpenRatingDetailActivity.start(root.context, it.id)
        }
    }

    fun bind(item: OpenRatingItem) {
        this.item = item

        raterAvatar.setItem(AvatarItem(item.raterName, item.raterPicture))
        // Both names fill the template's format arguments in this order.
        titleView.text = titleView.context.getString(R.string.company_open_rating_title_template, item.raterName, item.ratedName)
        commentView.text = item.comment
        iconView.setImageResource(RatingIcons.ratingIcon(item.value))
    }
}
