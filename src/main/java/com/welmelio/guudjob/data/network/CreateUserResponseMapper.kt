/*
 * Wraps CreateUserMapper as a plain function, so a create-user network response can be turned into
 * AuthTokens wherever a Function1 is expected.
 */
package com.welmelio.guudjob.data.network

import app.mapping.CreateUserMapper
import app.response.AuthTokens
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse

internal class CreateUserResponseMapper(private val mapper: CreateUserMapper) :
    Function1<CreateUserNetworkResponse, AuthTokens> {
    override fun invoke(p1: CreateUserNetworkResponse): AuthTokens =
        mapper.toAuthTokens(p1)
}
