/*
 * Exposes an injected mapper as a function that converts the search-configuration network response
 * into a SearchConfiguration, usable wherever a function value is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

class SearchConfigurationMapper(private val mapper: app.mapping.SearchConfigurationMapper) :
        (GetSearchConfigurationNetworkResponse) -> SearchConfiguration {

    override fun invoke(it: GetSearchConfigurationNetworkResponse): SearchConfiguration {
        return mapper.transformSearchConfiguration(it)
    }

}
