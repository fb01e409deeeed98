/*
 * Shows one profile row with its avatar, rating icon, full name and job, and opens the user's
 * detail screen when the avatar is tapped. bind stores the current item, and the click listener
 * registered once in init reads that item, so a recycled holder opens whichever user it was last
 * bound to.
 */
package app.profile2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.RatingIcons
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

internal class ProfileViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until the first bind; a tap before then does nothing.
     */
    private var item: ProfileItem? = null
    private val root = itemView.findViewById<View>(R.id.itemProfileSearchConstraintLayout)
    private val avatar = itemView.findViewById<AvatarView>(R.id.itemProfileSearchPicture)
    private val ratingIcon = itemView.findViewById<ImageView>(R.id.itemProfileSearchRatingIcon)
    private val nameView = itemView.findViewById<TextView>(R.id.itemProfileSearchName)
    private val jobView = itemView.findViewById<TextView>(R.id.itemProfileSearchJob)

    init {
        // Registered once per holder, not in bind, because the handler reads the current item at
        // tap time.
        avatar.setOnClickListener { ProfileViewHolder.openUserDetail(this, it) }
    }

    fun bind(item: ProfileItem) {
        this.item = item
        avatar.item = AvatarItem(item.name, item.picture)
        // With no rating, the icon is set to a transparent color so a recycled holder does not
        // keep the previous user's icon.
        ratingIcon.setImageResource(item.rating?.toDouble()?.let { RatingIcons.ratingIcon(it) } ?: android.R.color.transparent)
        nameView.text = item.fullName
        jobView.text = item.job
    }

    companion object {
        @JvmStatic
        private fun openUserDetail(holder: ProfileViewHolder, view: View) {
            holder.item?.let { item ->
                UserDetailActivity.Launcher.start(holder.root.context, item.userId, true)
            }
        }
    }
}
