/*
 * Holds a logged-in user's id, both tokens and two acceptance flags.
 */
package app.response

data class LoginResponse(
        val userId: String,
        val accessToken: String,
        val refreshToken: String,
        val gdprAccepted: Boolean,
        val termsConditionsNoPremium: Boolean,
)
