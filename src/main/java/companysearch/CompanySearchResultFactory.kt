/*
 * Builds a new CompanySearchTask for each query and passes the id, latitude and longitude through
 * unchanged.
 */
package companysearch

import app.query.QueryFactory
import com.welmelio.guudjob.android.models.CompanySearchResult

class CompanySearchResultFactory : QueryFactory<CompanySearchResult> {

    override fun create(id: String?, latitude: Double?, longitude: Double?)
            : CompanySearchTask {
        return CompanySearchTask(id, latitude, longitude)
    }

}
