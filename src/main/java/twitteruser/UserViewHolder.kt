/*
 * Binds one Twitter user to a row showing name, avatar and @handle, and reports taps on the row
 * with the bound user.
 */
package twitteruser

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class UserViewHolder(private val onClick: (TwitterUser) -> Unit, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * Kept so a tap reports the user currently bound; it is null before binding or after
     * bind(null).
     */
    private var user: TwitterUser? = null

    private val rootView by lazy { itemView.findViewById<View>(R.id.itemTwitterUserRoot) }
    private val nameView by lazy { itemView.findViewById<TextView>(R.id.itemTwitterUserName) }
    private val avatarView by lazy { itemView.findViewById<AvatarView>(R.id.itemTwitterUserPicture) }
    private val handleView by lazy { itemView.findViewById<TextView>(R.id.itemTwitterUserId) }

    init {
        // Using rootView here performs its lazy lookup when the holder is constructed.
        rootView.setOnClickListener(this::onItemClick)
    }

    /**
     * Taps before a user is bound are ignored.
     */
    private fun onItemClick(view: View?) {
        user?.let { onClick(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetails(user: TwitterUser) {
        nameView.text = user.name
        avatarView.setItem(AvatarItem(user.name, user.picture))
        handleView.text = "@${user.handle}"
    }

    /**
     * A null user clears the held user but leaves the previous text and avatar on screen.
     */
    fun bind(user: TwitterUser?) {
        this.user = user
        user?.let(::bindDetails)
    }
}
