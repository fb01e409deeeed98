/*
 * Wraps an InvitationMapper as a one-argument function, so a CreateInvitationNetworkResponse
 * passes through toInvitation wherever a network-to-CreateInvitationResponse mapping function is
 * expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse
import app.mapping.InvitationMapper
import app.response.CreateInvitationResponse

internal class InvitationResponseMapperFunction(private val mapper: InvitationMapper) :
    (CreateInvitationNetworkResponse) -> CreateInvitationResponse {

    override fun invoke(it: CreateInvitationNetworkResponse): CreateInvitationResponse {
        return mapper.toInvitation(it)
    }
}
