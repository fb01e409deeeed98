package acknowledgement2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.profile2.SimpleProfile
import app.res2.ResourceIds
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

/**
 * listener may be null, in which case remove taps do nothing.
 */
class SelectedProfileViewHolder(itemView: View, private val listener: SelectedProfilesAdapter.SelectedProfileListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * When fullName is null, the name is cleared and the avatar is bound without a name, so a
     * recycled view does not keep the previous profile's values.
     */
    fun bind(profile: SimpleProfile, showRemove: Boolean) {

        val name = profile.fullName ?: ""
        itemView.findViewById<TextView>(ResourceIds.selectedProfileName).text = name
        itemView.findViewById<AvatarView>(ResourceIds.selectedProfileAvatar).setItem(AvatarItem(name, profile.avatarUrl))

        // The click listener is set only when removal is shown. A recycled hidden button keeps its
        // old listener, but it cannot be tapped while hidden.
        if (showRemove) {
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeButton).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeButton).setOnClickListener { listener?.onProfileRemoved(profile) }
        } else {
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeButton).visibility = View.GONE
        }
    }
}
