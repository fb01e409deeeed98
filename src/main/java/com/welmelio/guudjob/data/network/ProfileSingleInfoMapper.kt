/*
 * Exposes ProfileResponseMapper as a function that converts a single-profile network response into
 * a Profile, so it can be passed as a function value.
 */
package com.welmelio.guudjob.data.network

import app.mapping.ProfileResponseMapper
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

class ProfileSingleInfoMapper(private val mapper: ProfileResponseMapper) : (GetProfileSingleInfoNetworkResponse) -> Profile {

    override fun invoke(it: GetProfileSingleInfoNetworkResponse): Profile {
        return mapper.transformProfileResponse(it)
    }

}
