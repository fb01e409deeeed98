/*
 * Serves as the list item for a RegularRating. It copies the display fields and, when bound,
 * starts RegularRatingDetailActivity with the rating id.
 */
package rating

import android.content.Context
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity

class RegularRatingItem(private val context: Context, private val rating: RegularRating) : RatingListItem() {

    override val viewType: Int = 0

    val ratedUserThumbnailUrl: String = rating.ratedUserThumbnailUrl

    val ratedUserFullName: String = rating.ratedUserFullName

    val jobName: String = rating.jobName

    val companyName: String = rating.companyName

    val ratingUserFullName: String = rating.ratingUserFullName

    val value = rating.value

    val comment: String = rating.comment

    override fun bind(fragment: Fragment) {

        // The fragment's activity is the starting context; a detached fragment has a null
        // activity, so nothing starts.
        fragment.activity?.let {
            // The rating id is handed to IntentHelper paired with the key destinationParam.
            IntentHelper.startActivity(it, RegularRatingDetailActivity::class.java, "destinationParam" to rating.id)
        }
    }
}
