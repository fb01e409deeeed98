// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook.login;

import com.facebook.AccessToken;

/** The outcome of a completed login. */
public final class LoginResult {

    /**
     * Holds only the access token; the SDK's LoginResult also carries the granted and denied
     * permissions.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
