/*
 * Runs a company search through RestServices and turns the returned companies and places into one
 * CompanySearchResult. When both coordinates are known, a distance calculator built from them is
 * given to the mapper; otherwise the mapper gets null. The request also receives isCancelled, and
 * errorAction is handed to AuthCallback.
 */
package companysearch

import app.auth.AuthCallback
import app.common.LocationDistanceCalculator
import app.query.Query2
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.mapper.CompanySearchResultMapper

class CompanySearchTask(
        id: String?,
        latitude: Double?,
        longitude: Double?
) : Query2<CompanySearchResult>(id, latitude, longitude) {

    override fun execute() {
        // The local copies let the null check smart-cast, so the calculator gets non-null Doubles.
        val latitude = latitude
        val longitude = longitude
        val calculator = if (latitude != null && longitude != null) {
            LocationDistanceCalculator(latitude, longitude)
        } else {
            null
        }
        RestServices.getInstance().searchCompanyByText(id, latitude, longitude, isCancelled, object :
                AuthCallback(errorAction), ICompanySearchCallback {
            override fun onSuccess(companies: List<CompanySearchResultEntity>, places: List<PlaceSearchResultEntity>) {
                // Any exception from the mapping or from successAction goes to onUnknownFailure
                // instead of escaping the callback.
                try {
                    successAction?.invoke(CompanySearchResultMapper(calculator).transform(companies, places))
                } catch (e: Exception) {
                    onUnknownFailure(e)
                }
            }
        })
    }

}
