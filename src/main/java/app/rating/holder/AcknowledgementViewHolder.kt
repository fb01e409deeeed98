/*
 * Binds acknowledgement and group acknowledgement ratings to a list row. Each bind or user call
 * goes first to the wrapped RatingBinder, and then this class sets its own avatar, private
 * indicator and badge or medal image. setRating checks the type and binds, setUser stores the user
 * and binds it, and setListener wires row clicks to the stored rating. For a group acknowledgement
 * the avatar shows the group, so calling setUser after setRating replaces it with the user's
 * avatar.
 */
package app.rating.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.squareup.picasso.Picasso
import items.AvatarItem

class AcknowledgementViewHolder(
    itemView: View,
    private val holder: RatingBinder = RatingViewHolder2(itemView)
) : RecyclerView.ViewHolder(itemView),
    RatingBinder {
    private var user: User? = null

    private var rating: GenericRating? = null

    /**
     * Setting any value, null included, installs the root click handler; with a null listener,
     * clicks do nothing.
     */
    private var selectionListener: SelectionListener? = null
        set(value) {
            field = value
            root.setOnClickListener { onRootClick() }
        }

    private val root: View = itemView.findViewById(R.id.root)

    private val avatar: AvatarView = itemView.findViewById(R.id.picture)
    private val ratingIcon: ImageView = itemView.findViewById(R.id.ratingIcon)
    private val privateIndicator: View =
        itemView.findViewById(R.id.privateIndicator)

    private fun onRootClick() {
        // Reads the rating stored at click time, so a recycled row reports its current rating.
        rating?.let {
            selectionListener?.onRatingSelected(it)
        }
    }

    private fun updatePrivateIndicator(rating: Rating) {
        privateIndicator.visibility = if (rating.isPrivate) View.VISIBLE else View.GONE
    }

    private fun loadBadge(acknowledgement: Acknowledgement) {
        val url = acknowledgement.badgeUrl
        // With a null URL any pending load is cancelled and the icon is cleared.
        if (url != null) Picasso.with(ratingIcon.context).load(url).into(ratingIcon)
        else clearIcon()
    }

    /**
     * Cancels any pending Picasso load first so that a late image cannot land in a recycled row,
     * then empties the icon.
     */
    private fun clearIcon() {
        Picasso.with(ratingIcon.context).cancelRequest(ratingIcon)
        ratingIcon.setImageDrawable(null)
    }

    private fun loadMedal(acknowledgement: GroupAcknowledgement) {
        val url = acknowledgement.medal
        if (url != null) Picasso.with(ratingIcon.context).load(url).into(ratingIcon)
        else clearIcon()
    }

    /**
     * A null rating is stored but binds nothing, leaving the previous views in place; any type
     * other than the two acknowledgement kinds throws IllegalStateException.
     */
    override fun setRating(rating: GenericRating?) {
        this.rating = rating
        rating?.let {
            if (it !is Acknowledgement && it !is GroupAcknowledgement) {
                throw IllegalStateException(
                    "value must be of type " + Acknowledgement::class.java.simpleName +
                        " or " + GroupAcknowledgement::class.java.simpleName
                )
            }
            bind(it)
        }
    }

    override fun bindUser(user: User) {
        holder.bindUser(user)
        avatar.item = AvatarItem(user.fullName, user.thumbnailUrl)
    }

    override fun setListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    override fun bind(rating: GenericRating) {
        holder.bind(rating)
        when (rating) {
            is Acknowledgement -> {
                updatePrivateIndicator(rating)
                loadBadge(rating)
            }
            else -> {
                // anything that is not an acknowledgement must be a group acknowledgement
                rating as GroupAcknowledgement
                // A null group name is shown as an empty name.
                avatar.item = AvatarItem(rating.groupName ?: "", rating.groupImage)
                updatePrivateIndicator(rating)
                loadMedal(rating)
            }
        }
    }

    override fun setUser(user: User?) {
        this.user = user
        user?.let { bindUser(it) }
    }
}
