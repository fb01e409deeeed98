/*
 * Immutable result of one login: the access token, an optional authentication token, and the
 * permissions granted or denied.
 */
package app.auth2

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult(
        val accessToken: AccessToken,
        val authenticationToken: AuthenticationToken?,
        val recentlyGrantedPermissions: Set<String>,
        val recentlyDeniedPermissions: Set<String>
)
