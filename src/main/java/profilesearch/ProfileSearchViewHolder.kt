/*
 * Fills one search result row with a profile's name and an avatar built from that name and the
 * medium avatar URL, and sends taps on the row to the listener. Views are found once when the
 * holder is created and reused each time RecyclerView binds it to another profile.
 */
package profilesearch

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile2.SimpleProfile
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class ProfileSearchViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val container = itemView.findViewById<View>(R.id.itemProfileSearchConstraintLayout) as View
    private val picture = itemView.findViewById<View>(R.id.itemProfileSearchPicture) as AvatarView
    private val nameView = itemView.findViewById<View>(R.id.itemProfileSearchName) as TextView

    fun bind(item: SimpleProfile, listener: ProfileSearchAdapter.OnProfileClickListener) {
        val name = item.fullName
        if (name != null) {
            nameView.text = name
            picture.item = AvatarItem(name, item.avatar?.mediumUrl)
        }
        // Each bind replaces the previous click listener, so a tap reports the profile bound now.
        container.setOnClickListener { v -> notifyItemClick(listener, item, v) }
    }

    private fun notifyItemClick(listener: ProfileSearchAdapter.OnProfileClickListener, item: SimpleProfile, v: View) {
        listener.onProfileClick(item)
    }
}
