/*
 * Binds open ratings to a list row. Every rating and user is passed to the wrapped RatingBinder,
 * and open ratings also get a location line and a rating icon here. The user is stored and
 * forwarded but not shown by this class. Clicks on the row report the currently stored rating to
 * the listener.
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
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.User

class OpenRatingViewHolder(
    viewItem: View,
    private val holder: RatingBinder = RatingViewHolder2(viewItem)
) : RecyclerView.ViewHolder(viewItem), RatingBinder {
    private var user: User? = null

    private var rating: GenericRating? = null

    /**
     * Any assignment, null included, installs the click handler; a null listener turns clicks into
     * no-ops.
     */
    private var selectionListener: SelectionListener? = null
        set(value) {
            field = value
            root.setOnClickListener { onRootClick() }
        }

    private val root: View = viewItem.findViewById(R.id.root)

    private val place: TextView = viewItem.findViewById(R.id.place)
    private val ratingIcon: ImageView = viewItem.findViewById(R.id.ratingIcon)

    private fun onRootClick() {
        rating?.let {
            selectionListener?.onRatingSelected(it)
        }
    }

    private fun updateLocation(rating: OpenRating) {
        // Fills the location template with the company name and then the address, in that argument
        // order.
        place.text = root.resources.getString(
            R.string.rating_holder_location_template,
            rating.companyName,
            rating.companyAddress
        )
    }

    private fun updateIcon(rating: GenericRating) {
        // RatingIcons chooses the drawable resource from the rating's value.
        val iconRes = RatingIcons.ratingIcon(rating.value)
        ratingIcon.setImageDrawable(KeyboardUtils.getDrawable(iconRes))
    }

    override fun setRating(rating: GenericRating?) {
        this.rating = rating
        // A null rating is stored but leaves the current views unchanged.
        rating?.let { bind(it) }
    }

    override fun setListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    override fun bind(rating: GenericRating) {
        holder.bind(rating)
        // Other rating types reach only the wrapped binder, and place and icon keep whatever they
        // showed before.
        if (rating is OpenRating) {
            updateLocation(rating)
            updateIcon(rating)
        }
    }

    override fun bindUser(user: User) {
        holder.bindUser(user)
    }

    override fun setUser(user: User?) {
        this.user = user
        user?.let { bindUser(it) }
    }
}
