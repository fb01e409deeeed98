/*
 * Binds standard ratings to a list row. Each rating and user goes first to the wrapped
 * RatingBinder. For a Rating, this class then sets the private and response indicators, the
 * comment text and the rating icon, and for a user it sets the avatar. setListener wires row
 * clicks to whichever rating is stored when the row is tapped.
 */
package app.rating.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.KeyboardUtils
import app.common.RatingIcons
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class StandardRatingViewHolder(
    itemView: View,
    private val holder: RatingBinder = RatingViewHolder2(itemView)
) : RecyclerView.ViewHolder(itemView),
    RatingBinder {
    private var user: User? = null

    private var rating: GenericRating? = null

    /**
     * Any assignment, null included, installs the root click handler; a null listener turns clicks
     * into no-ops.
     */
    private var selectionListener: SelectionListener? = null
        set(value) {
            field = value
            root.setOnClickListener { onRootClick() }
        }

    private val root: View = itemView.findViewById(R.id.root)

    private val avatar: AvatarView = itemView.findViewById(R.id.picture)
    private val responseIndicator: View =
        itemView.findViewById(R.id.responseIndicator)
    private val privateIndicator: View =
        itemView.findViewById(R.id.privateIndicator)
    private val comment: TextView = itemView.findViewById(R.id.comment)
    private val ratingIcon: ImageView =
        itemView.findViewById(R.id.ratingIcon)

    private fun onRootClick() {
        rating?.let {
            selectionListener?.onRatingSelected(it)
        }
    }

    private fun updateComment(rating: Rating) {
        comment.text = rating.comment
    }

    private fun updatePrivateIndicator(rating: Rating) {
        privateIndicator.visibility = if (rating.isPrivate) View.VISIBLE else View.GONE
    }

    private fun updateResponseIndicator(rating: Rating) {
        // hasResponse decides visibility: the indicator is shown when true and removed from layout
        // with GONE otherwise.
        responseIndicator.visibility = if (rating.hasResponse()) View.VISIBLE else View.GONE
    }

    private fun updateIcon(rating: GenericRating) {
        // RatingIcons maps the rating's value to a drawable resource, which
        // KeyboardUtils.getDrawable then loads.
        val iconRes = RatingIcons.ratingIcon(rating.value)
        ratingIcon.setImageDrawable(KeyboardUtils.getDrawable(iconRes))
    }

    /**
     * A null rating is stored but binds nothing, so the row keeps its previous contents.
     */
    override fun setRating(rating: GenericRating?) {
        this.rating = rating
        rating?.let { bind(it) }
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
        // Ratings of other types reach only the wrapped binder and leave these views as they were.
        if (rating is Rating) {
            updatePrivateIndicator(rating)
            updateResponseIndicator(rating)
            updateComment(rating)
            updateIcon(rating)
        }
    }

    /**
     * A null user is stored but leaves the avatar unchanged.
     */
    override fun setUser(user: User?) {
        this.user = user
        user?.let { bindUser(it) }
    }
}
