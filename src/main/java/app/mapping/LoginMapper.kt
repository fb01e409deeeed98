package app.mapping

import app.response.LoginResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse

class LoginMapper {

    /**
     * Id and both tokens are required. A missing terms flag defaults to false.
     */
    fun mapLogin(response: LoginNetworkResponse): LoginResponse =
        LoginResponse(
            id = response.id ?: throw Exception("missing id"),
            access_token = response.accessToken ?: throw Exception("missing access token"),
            refresh_token = response.refreshToken ?: throw Exception("missing refresh token"),
            rgpdAccepted = !response.rgpdAcceptedAt.isNullOrEmpty(),
            termsConditionsNoPremium = response.termsConditionsNoPremium ?: false
        )

}
