/*
 * Exposes EditProfileMapper as a Function1, so code that takes a plain conversion function can
 * turn the edit-profile configuration network response into GetEditProfileConfigurationResponse by
 * delegating to mapEditProfileConfiguration.
 */
package com.welmelio.guudjob.data.network

import app.mapping.EditProfileMapper
import app.response.GetEditProfileConfigurationResponse
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse

internal class EditProfileConfigurationMapper(private val mapper: EditProfileMapper) :
    Function1<GetEditProfileConfigurationNetworkResponse, GetEditProfileConfigurationResponse> {
    override fun invoke(p1: GetEditProfileConfigurationNetworkResponse): GetEditProfileConfigurationResponse =
        mapper.mapEditProfileConfiguration(p1)
}
