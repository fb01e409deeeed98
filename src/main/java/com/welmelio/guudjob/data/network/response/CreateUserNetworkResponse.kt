/*
 * Holds a new user's id, access and refresh tokens and email; any of them may be absent.
 */
package com.welmelio.guudjob.data.network.response

data class CreateUserNetworkResponse(
    val id: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val email: String? = null
)
