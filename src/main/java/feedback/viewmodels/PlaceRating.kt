/*
 * Sends an open rating for the Place held in place, which must be assigned before submitRating
 * runs.
 */
package feedback.viewmodels

import app.openrating.OpenRatingViewModel
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.restV1.RestServices

class PlaceRating() : OpenRatingViewModel() {

    lateinit var place: Place
    override fun submitRating(
        services: RestServices,
        ratedUserName: String,
        score: Int,
        comment: String,
        coords: kotlin.Pair<Double, Double>?
    ) {
        // Passes the whole Place object rather than an id. Null coords send both coordinates as
        // null.
        services.createPlaceOpenRating(
            ratedUserName,
            comment,
            score,
            place,
            coords?.first,
            coords?.second,
            this
        )
    }
}
