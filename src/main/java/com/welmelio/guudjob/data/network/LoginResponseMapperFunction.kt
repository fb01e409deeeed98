/*
 * Adapts LoginMapper.mapLogin into a plain function from LoginNetworkResponse to LoginResponse,
 * usable wherever such a mapping is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import app.mapping.LoginMapper
import app.response.LoginResponse

internal class LoginResponseMapperFunction(private val mapper: LoginMapper) :
    (LoginNetworkResponse) -> LoginResponse {

    override fun invoke(it: LoginNetworkResponse): LoginResponse {
        return mapper.mapLogin(it)
    }
}
