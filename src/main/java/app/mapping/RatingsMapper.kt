/*
 * Converts a rates response into a paginated rating list: the rate entities go to RatingMapper,
 * and the previous and next page values are copied into a Pagination.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse

class RatingsMapper {
    fun transformRatings(response: GetRatesNetworkResponse): RatingsPaginated {
        val list = RatingMapper.transformRegularRatings(response.rates
                ?: throw Exception("missing ratings list")) as List<Rating>
        // Pagination is read only after the rates convert, so a response missing both reports the
        // missing rates list.
        val pagination = response.pagination ?: throw Exception("missing pagination")
        return RatingsPaginated(ArrayList(list), Pagination(pagination.prevPage, pagination.nextPage))
    }
}
