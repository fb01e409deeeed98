/*
 * Serves as the list item for an Acknowledgement. It copies the display fields when it is built,
 * and when bound it opens AcknowledgementDetailActivity with that acknowledgement's id.
 */
package rating

import android.content.Context
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity

class AcknowledgementItem(private val context: Context, private val acknowledgement: Acknowledgement) :
    RatingListItem() {

    /**
     * Each item class here uses a different value: 0 regular, 1 open, 2 acknowledgement, 3
     * location settings.
     */
    override val viewType: Int = 2

    val ratedUserThumbnailUrl: String = acknowledgement.ratedUserThumbnailUrl

    val ratedUserFullName: String = acknowledgement.ratedUserFullName

    val jobName: String = acknowledgement.jobName

    val companyName: String = acknowledgement.companyName

    val ratingUserFullName: String = acknowledgement.ratingUserFullName

    /**
     * A missing reason gives an empty string instead of null.
     */
    val image = acknowledgement.reason?.image ?: ""

    val comment: String = acknowledgement.comment

    val privateFlag = acknowledgement.isPrivate

    override fun bind(fragment: Fragment) {
        // Binding navigates to the detail screen; it does not fill any view.
        AcknowledgementDetailActivity.launch(fragment, acknowledgement.id)
    }
}
