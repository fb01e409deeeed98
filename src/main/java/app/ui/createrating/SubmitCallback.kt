/*
 * Maps each outcome of creating or updating a rating onto a presenter method; replies are dropped
 * when the presenter is gone or is another type.
 */
package app.ui.createrating

import app.network.actions.RatingRequests
import com.welmelio.guudjob.android.models.InternalRating

internal class SubmitCallback(presenter: InternalRatingPresenter) : BaseCreateRatingCallback(presenter), RatingRequests.InternalRatingCreatedCallback {
    override fun onNetworkFailure2() {
        (getPresenterRef().get() as? InternalRatingPresenter)?.onSubmitNetworkFailure()
    }

    override fun onUnknownFailure2(e: Exception) {
        (getPresenterRef().get() as? InternalRatingPresenter)?.onSubmitFailure()
    }

    override fun onInternalRatingCreated(rating: InternalRating, mainCompanyId: String) {
        (getPresenterRef().get() as? InternalRatingPresenter)?.onRatingSubmitted(rating, mainCompanyId)
    }

    /**
     * Exceeding the ratings limit sends the user back to the editable rating along with the limit
     * message.
     */
    override fun onMaxNumberOfRatingsExceeded2() {
        (getPresenterRef().get() as? InternalRatingPresenter)?.refreshView()
    }
}
