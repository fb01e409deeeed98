/*
 * Creates a fresh OpenRatingsDataSource for one company's open ratings each time paging asks for
 * one; create throws if the company id is null.
 */
package app.openrating2

import androidx.paging.DataSource
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.RestServices

class OpenRatingDataSourceFactory(private val company: Company) : DataSource.Factory<Int, OpenRatingItem>() {

    override fun create(): OpenRatingsDataSource {
        return OpenRatingsDataSource(company.id!!, RestServices.getInstance())
    }
}
