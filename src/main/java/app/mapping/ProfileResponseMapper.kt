/*
 * Pulls the single profile node out of a profile response and converts it through a new
 * ProfileMapper, throwing when the node is absent rather than returning null.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

class ProfileResponseMapper {
    fun transformProfileResponse(response: GetProfileSingleInfoNetworkResponse): Profile {
        return ProfileMapper().transformProfile(response.profile
                ?: throw RuntimeException("Missing profile node"))
    }
}
