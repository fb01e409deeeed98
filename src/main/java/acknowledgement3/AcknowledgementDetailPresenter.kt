/*
 * Loads an acknowledgement by id and passes the result into RatingDetailPresenter. On success the
 * base onRatingLoaded receives it, and each error kind goes to its own base handler.
 * acknowledgement gives a typed view of the base rating.
 */
package acknowledgement3

import android.content.Context
import app.error.ErrorKind
import app.network.actions.AcknowledgementRepository
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter

class AcknowledgementDetailPresenter(context: Context, ratingId: String): RatingDetailPresenter(context, ratingId) {

    /**
     * as? gives null instead of throwing, both before loading and when the stored rating is
     * another type.
     */
    val acknowledgement: Acknowledgement?
        get() = rating as? Acknowledgement

    override fun fetchRating(ratingId: String) {
        // A new repository is created on each fetch, and the results arrive through the callback
        // below.
        AcknowledgementRepository().getAcknowledgement(ratingId, object : AcknowledgementRepository.AcknowledgementCallback {
            override fun onFailure(type: ErrorKind) {
                // This when is a statement, so any ErrorKind not listed here is ignored.
                when (type) {
                    // Show very general error message.
                    ErrorKind.UNKNOWN -> showGenericError()

                    // Close automatically.
                    ErrorKind.AUTHENTICATION -> closeOnFailure()

                    // The base presenter's forbidden handler deals with this case.
                    ErrorKind.FORBIDDEN -> onForbiddenFailure()

                    // Inform the user that they have been banned.
                    ErrorKind.BANNED -> onUserBanned()

                    // Inform the user about network issues.
                    ErrorKind.NETWORK -> showNetworkError()

                    // User no longer exists.
                    ErrorKind.USER_NO_LONGER_EXISTS -> onUserNoLongerExists()

                    // User is blocked.
                    ErrorKind.USER_BLOCKED -> onUserBlocked()
                }
            }

            override fun onAcknowledgementLoaded(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?) {
                // The configuration is passed on unchanged and may be null.
                onRatingLoaded(acknowledgement, configuration)
            }
        })
    }
}
