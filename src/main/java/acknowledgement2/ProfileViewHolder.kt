/*
 * Fills one profile row from a Profile. On every bind it looks up the name, avatar, company and
 * job views in itemView. ProfilesAdapter creates one holder per inflated row and calls bind for
 * each position.
 */
package acknowledgement2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res2.ResourceIds
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Fields that are null are cleared, so recycled rows do not show stale text.
     */
    fun bind(profile: Profile) {

        // Falls back to an empty name when the profile has no user. The same value goes to both
        // the text and the AvatarItem.
        val name = profile.user?.fullName ?: ""
        itemView.findViewById<TextView>(ResourceIds.profileName).text = name
        // The picture URL is null when user is null.
        itemView.findViewById<AvatarView>(ResourceIds.profileAvatar).setItem(AvatarItem(name, profile.user?.mediumPictureUrl))
        itemView.findViewById<TextView>(ResourceIds.companyName).text = profile.company?.name ?: ""
        itemView.findViewById<TextView>(ResourceIds.jobName).text = profile.job?.name ?: ""
    }
}
