/*
 * Creates a UserSearchRequest for each query and coordinate pair, so SearchPresenter can run user
 * searches.
 */
package usersearch

import app.query.QueryFactory
import com.welmelio.guudjob.android.models.UserSearchResult

class UserSearchRepository : QueryFactory<UserSearchResult> {

    override fun create(query: String?, latitude: Double?, longitude: Double?): UserSearchRequest {
        return UserSearchRequest(query, latitude, longitude)
    }

}
