package app.response

/**
 * The user id and token pair handed out when an account is created.
 */
data class AuthTokens(
        val userId: String,
        val accessToken: String,
        val refreshToken: String
)
