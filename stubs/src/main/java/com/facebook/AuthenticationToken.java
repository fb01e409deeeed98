// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook;

/** The OpenID token of a sign-in; this app only carries it as a type. */
public final class AuthenticationToken {

    private final String token;

    /**
     * Unlike the SDK's, takes no nonce and validates nothing.
     */
    public AuthenticationToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
