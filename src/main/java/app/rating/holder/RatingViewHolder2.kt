/*
 * Binds one rating to the name, date and comment text views, which are looked up once when the
 * holder is built. setRating, setUser and setListener only store their values. bind writes the
 * date and comment to the views, and bindUser writes the user's full name. For a
 * GroupAcknowledgement, bind also overwrites the name view, so a later bindUser call would replace
 * the group name.
 */
package app.rating.holder

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.User
import java.util.Date

class RatingViewHolder2(itemView: View) : RatingBinder {
  private var user: User? = null
  private var rating: GenericRating? = null
  private var listener: SelectionListener? = null

  /**
   * Each lookup is cast with as, so a missing view or a view that is not a TextView throws while
   * the holder is being built.
   */
  private val nameView: TextView = itemView.findViewById<View>(R.id.name) as TextView
  private val dateView: TextView = itemView.findViewById<View>(R.id.date) as TextView
  private val commentView: TextView = itemView.findViewById<View>(R.id.comment) as TextView

  private fun showDate(rating: GenericRating) {
    // When the rating has no time, the date view keeps whatever text it already had.
    val time = rating.time ?: return
    // The rating time is shown relative to the current moment, with abbreviated units and a finest
    // step of one second.
    dateView.text = DateUtils.getRelativeTimeSpanString(time.time, Date().time, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
  }

  private fun showComment(rating: GenericRating) {
    commentView.text = rating.comment
  }

  override fun setRating(rating: GenericRating?) {
    this.rating = rating
  }

  override fun bindUser(user: User) {
    nameView.text = user.fullName
  }

  override fun setListener(listener: SelectionListener?) {
    this.listener = listener
  }

  override fun bind(rating: GenericRating) {
    showDate(rating)
    showComment(rating)

    // Group acknowledgements show the group name instead of the user's name
    if (rating is GroupAcknowledgement){
      val groupName = rating.groupName
      // When groupName is null, the name of the rating's user is shown instead.
      nameView.text = groupName ?: rating.getRatingUser().name
    }
  }

  override fun setUser(user: User?) {
    this.user = user
  }
}
