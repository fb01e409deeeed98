/*
 * Builds a CreateInvitationResponse from an invitation response. Earned points default to 0.0 when
 * the invitation or its points are null, while a missing invitation URL is an error.
 */
package app.mapping

import app.response.CreateInvitationResponse
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse

class InvitationMapper {
    fun toInvitation(response: CreateInvitationNetworkResponse): CreateInvitationResponse {
        val earnedPoints = response.invitation
            ?.earnedPoints
            ?: 0.0

        return response.invitation?.invitationUrl?.let {
            CreateInvitationResponse(earnedPoints, it)
        } ?: throw Exception("missing invitation url")
    }
}
