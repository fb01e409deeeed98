/*
 * Loads a group acknowledgement by id and passes it into RatingDetailPresenter. Success goes to
 * the base onRatingLoaded, and each error kind goes to its own base handler. groupAcknowledgement
 * gives a typed view of the base rating.
 */
package acknowledgement3

import android.content.Context
import app.error.ErrorKind
import app.network.actions.AcknowledgementRepository
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter

class GroupAcknowledgementDetailPresenter(context: Context, ratingId: String): RatingDetailPresenter(context, ratingId) {

    /**
     * as? gives null instead of throwing, both before loading and when the stored rating is not a
     * GroupAcknowledgement.
     */
    val groupAcknowledgement: GroupAcknowledgement?
        get() = rating as? GroupAcknowledgement

    override fun fetchRating(ratingId: String) {
        // A new repository is made on each fetch, and it uses the group-specific call and
        // callback.
        AcknowledgementRepository().getGroupAcknowledgement(ratingId, object : AcknowledgementRepository.GroupAcknowledgementCallback {
            override fun onFailure(type: ErrorKind) {
                // This when is a statement, so any ErrorKind not listed here has no effect.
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

            override fun onGroupAcknowledgementLoaded(groupAcknowledgement: GroupAcknowledgement, configuration: RatingDetailConfiguration?) {
                // The configuration is passed on unchanged and may be null.
                onRatingLoaded(groupAcknowledgement, configuration)
            }
        })
    }
}
