/*
 * Maps the search configuration response to its model, using the Twitter-module flag as
 * showTwitter; an absent flag throws instead of defaulting to false.
 */
package app.mapping

import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

class SearchConfigurationMapper {
    fun transformSearchConfiguration( response: GetSearchConfigurationNetworkResponse): SearchConfiguration {
        return SearchConfiguration(
                showTwitter = response.twitterModuleEnabled ?: throw Exception("twitter module enabled missing")
        )
    }
}
