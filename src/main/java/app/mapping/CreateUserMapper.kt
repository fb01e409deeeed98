/*
 * Extracts the user id and the access and refresh tokens from a create-user response into
 * AuthTokens, throwing a plain Exception that names the first of the three that is null.
 */
package app.mapping

import app.response.AuthTokens
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse

class CreateUserMapper {
    fun toAuthTokens(response: CreateUserNetworkResponse): AuthTokens {
        val id = response.id ?: throw Exception("missing id")
        val accessToken = response.accessToken ?: throw Exception("missing access token")
        val refreshToken = response.refreshToken ?: throw Exception("missing refresh token")
        return AuthTokens(id, accessToken, refreshToken)
    }
}
