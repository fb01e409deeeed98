/*
 * Serves as the list item for an OpenRating. It exposes the rating's display fields and, when
 * bound, opens OpenRatingDetailActivity with the rating id.
 */
package rating

import android.content.Context
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity

class OpenRatingItem(private val context: Context, private val rating: OpenRating) : RatingListItem() {

    /**
     * Marks open ratings among the item types; the other classes use 0, 2 and 3.
     */
    override val viewType: Int = 1

    val ratedUserFullName: String = rating.ratedUserFullName

    val companyName: String = rating.companyName

    val ratingUserFullName: String = rating.ratingUserFullName

    val value = rating.value

    val comment: String = rating.comment

    override fun bind(fragment: Fragment) {
        // Only the id is passed on, so the detail screen works from that id.
        OpenRatingDetailActivity.startFromFragment(fragment, rating.id)
    }
}
