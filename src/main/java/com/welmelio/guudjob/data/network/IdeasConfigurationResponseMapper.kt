/*
 * Function1 adapter that hands a GetIdeasConfigurationNetworkResponse to the injected
 * IdeasConfigurationMapper and returns its IdeasConfiguration, so the mapper can be passed where a
 * plain conversion function is expected.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeasConfigurationMapper
import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse

internal class IdeasConfigurationResponseMapper(private val mapper: IdeasConfigurationMapper) :
    Function1<GetIdeasConfigurationNetworkResponse, IdeasConfiguration> {
    override fun invoke(p1: GetIdeasConfigurationNetworkResponse): IdeasConfiguration =
        mapper.mapIdeasConfiguration(p1)
}
