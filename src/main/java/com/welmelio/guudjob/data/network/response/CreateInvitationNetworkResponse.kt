/*
 * Holds a created invitation's earned points and URL; the wrapper and both fields may be null.
 */
package com.welmelio.guudjob.data.network.response

data class CreateInvitationNetworkResponse(
    val invitation: InvitationEntity?
) {
    data class InvitationEntity(
        val earnedPoints: Double?,
        val invitationUrl: String?
    )
}
