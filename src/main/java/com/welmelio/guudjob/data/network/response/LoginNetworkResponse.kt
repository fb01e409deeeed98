/*
 * Groups an id, an email, three token strings, a timestamp kept as text and a flag, all nullable.
 */
package com.welmelio.guudjob.data.network.response

data class LoginNetworkResponse(
    val id: String?,
    val authenticationToken: String?,
    val email: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val rgpdAcceptedAt: String?,
    val termsConditionsNoPremium: Boolean?
)
