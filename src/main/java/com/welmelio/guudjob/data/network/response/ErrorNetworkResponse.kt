/*
 * Holds the body of an error a network call may return; every field is nullable, so any of them
 * can be missing.
 */
package com.welmelio.guudjob.data.network.response

data class ErrorNetworkResponse (
    val guudjobErrors: List<Int>?,
    val userInfo: UserInfo?,
    val registrationInfo: RegistrationInfo?,
    val link: String?,
    val message: String?,
    val externalLink: String?,
    val buttonName: String?
) {
    data class UserInfo (
        val email: String?
    )
    data class RegistrationInfo (
        val url: String?
    )
}
