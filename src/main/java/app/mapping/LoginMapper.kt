/*
 * Turns a login network response into the app login response, requiring the user id and both
 * tokens.
 */
package app.mapping

import app.response.LoginResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse

class LoginMapper {

    /**
     * GDPR acceptance is derived from the acceptance timestamp: any non-empty string counts as
     * accepted, null or empty does not. A missing no-premium terms flag becomes false.
     */
    fun mapLogin(response: LoginNetworkResponse): LoginResponse =
        LoginResponse(
            userId = response.id ?: throw Exception("missing id"),
            accessToken = response.accessToken ?: throw Exception("missing access token"),
            refreshToken = response.refreshToken ?: throw Exception("missing refresh token"),
            gdprAccepted = !response.rgpdAcceptedAt.isNullOrEmpty(),
            termsConditionsNoPremium = response.termsConditionsNoPremium ?: false
        )

}
