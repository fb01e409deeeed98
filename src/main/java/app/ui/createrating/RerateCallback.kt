/*
 * Hands a fetched existing rating to onRatingDetailsLoaded and drops the detail configuration.
 */
package app.ui.createrating

import app.network.actions.RatingRequests
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration

internal class RerateCallback(presenter: InternalRatingPresenter) : BaseCreateRatingCallback(presenter), RatingRequests.InternalRatingDetailCallback {

    /**
     * The presenter is not notified here, so its stored screen state stays unchanged.
     */
    override fun onMaxNumberOfRatingsExceeded2() {}

    override fun onInternalRatingLoaded(rating: InternalRating, configuration: RatingDetailConfiguration) {
        (getPresenterRef().get() as? InternalRatingPresenter)?.onRatingDetailsLoaded(rating)
    }
}
