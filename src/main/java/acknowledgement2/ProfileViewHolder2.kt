package acknowledgement2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem
import kotlinx.android.synthetic.main.item_group_acknowledgement_selector.view.*
import app.profile2.SimpleProfile

/**
 * Binds one search result row and forwards clicks on the add button.
 */
class ProfileViewHolder2(itemView: View, private val listener: ProfileSelectorAdapter.OnProfileClickListener?) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(profile: SimpleProfile) {
        val name = profile.fullName
        // With a null full name the name is cleared and the avatar is bound without a name, so a
        // reused row does not keep the previous profile's values.
        itemView.name.text = name ?: ""
        (itemView.avatar_view as AvatarView).setItem(AvatarItem(name ?: "", profile.avatarUrl))
        itemView.addUserButton.setOnClickListener {
            listener?.onProfileClicked(profile)
        }
    }
}
