/*
 * Sends a text search for users to the REST service and maps the returned entities to
 * UserSearchResult items for the success action.
 */
package usersearch

import app.auth.AuthCallback
import app.error.ErrorKind
import app.query.Query2
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback
import com.welmelio.guudjob.android.restV1.mapper.UserSearchResultMapper

class UserSearchRequest(query: String?, latitude: Double?, longitude: Double?) : Query2<UserSearchResult>(query, latitude, longitude) {

    override fun execute() {
        val services = RestServices.getInstance()
        // The cancelled flag goes along with the call, and errorAction is handed to the callback's
        // AuthCallback base.
        services.searchUsersByText(id, latitude, longitude, isCancelled, UserSearchCallback(errorAction))
    }

    private inner class UserSearchCallback(listener: ((ErrorKind) -> Unit)?) : AuthCallback(listener), IUserSearchCallback {

        override fun onSuccess(results: List<UserSearchResultEntity>) {
            try {
                // The mapper gets a coordinate pair only when both latitude and longitude are set;
                // with either one null it gets null.
                successAction?.invoke(UserSearchResultMapper().transform(results,
                        latitude?.let { lat ->
                            longitude?.let { lng ->
                                Pair(lat, lng)
                            }
                        }))
            } catch (e: Exception) {
                // An exception while mapping or in the success action goes to onUnknownFailure
                // instead of escaping the service callback.
                onUnknownFailure(e)
            }
        }

    }

}
