/*
 * Loads one open rating when created and drives the view through states: loading, showing the
 * rating, or opening a chat. The loaded rating and configuration are kept so the rating can be
 * shown again after a chat opens. Each action method returns early until a rating has loaded.
 */
package rating.detail

import app.network.actions.RatingRequests
import app.network.actions.UserService
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

class RatingDetailPresenter(ratingId: String) : BasePresenter() {
    private var rating: OpenRating? = null
    /**
     * Set together with rating in showRating; reloadRating reads it only after the rating null
     * check, so it is initialised by then.
     */
    private lateinit var configuration: RatingDetailConfiguration

    init {
        state = LoadingState()
        RatingRequests().getOpenRating(ratingId, RatingLoadCallback(this))
    }

    private val ratingView: RatingDetailView?
        get() = view as? RatingDetailView

    fun getRating(): OpenRating? {
        return rating
    }

    fun hasLink(): Boolean {
        // False both before loading and for an empty link.
        return rating?.link?.isNotEmpty() ?: false
    }

    fun reportRatingUser() {
        rating ?: return
        state = LoadingState()
        // Progress shows while the chat id is fetched; the callback then calls openChat with the
        // id or null.
        UserService().fetchChatId(rating!!.ratingUserId, RatingChatCallback(this))
    }

    fun reloadRating() {
        rating ?: return
        state = ShowRatingAction(rating!!, configuration)
    }

    fun openChat(chatId: String?) {
        rating ?: return
        state = OpenChatAction(chatId, rating!!.ratingUserId)
    }

    fun showRating(rating: OpenRating, configuration: RatingDetailConfiguration) {
        this.rating = rating
        this.configuration = configuration
        state = ShowRatingAction(rating, configuration)
    }

    fun openUserProfile() {
        rating ?: return
        ratingView?.openUserProfile(rating!!.ratingUserId)
    }
}
