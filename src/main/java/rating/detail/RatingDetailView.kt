/*
 * Screen operations the view states and presenter call; a null chat id makes the fragment open the
 * chat by user id.
 */
package rating.detail

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

interface RatingDetailView {
    fun openChat(chatId: String?, userId: String)

    fun openUserProfile(userId: String)

    fun showRating(rating: OpenRating, configuration: RatingDetailConfiguration)
}
