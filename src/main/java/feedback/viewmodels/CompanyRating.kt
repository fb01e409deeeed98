/*
 * Sends an open rating for the company whose id is in companyId, which must be set before
 * submitRating runs.
 */
package feedback.viewmodels

import app.openrating.OpenRatingViewModel
import com.welmelio.guudjob.android.restV1.RestServices

class CompanyRating : OpenRatingViewModel() {
    lateinit var companyId: String
    override fun submitRating(
        services: RestServices,
        ratedUserName: String,
        score: Int,
        comment: String,
        coords: kotlin.Pair<Double, Double>?
    ) {
        // Null coords send both coordinates as null. Note that comment comes before score in this
        // call.
        services.createCompanyOpenRating(
            ratedUserName,
            comment,
            score,
            companyId,
            coords?.first,
            coords?.second,
            this
        )
    }
}
