/*
 * Passes a loaded rating and its configuration to the presenter, which stores them and shows the
 * rating.
 */
package rating.detail

import app.common.Logger
import app.presenter.BasePresenter
import app.network.actions.RatingRequests
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

/**
 * Listens to rating loading events.
 */
internal class RatingLoadCallback(presenter: RatingDetailPresenter) : BasePresenter(presenter),
    RatingRequests.OpenRatingDetailCallback {
    override fun onOpenRatingLoaded(rating: OpenRating, configuration: RatingDetailConfiguration) {
        (getPresenter().get() as? RatingDetailPresenter)?.showRating(rating, configuration)
    }

    /**
     * Only logs; no state change follows, so the screen stays in the loading state set when the
     * presenter was created.
     */
    override fun onMaxNumberOfRatingsExceeded2() {
        Logger.logError(TAG, Exception("this cannot happen"))
    }

    companion object {
        private val TAG = RatingLoadCallback::class.java.simpleName
    }
}
