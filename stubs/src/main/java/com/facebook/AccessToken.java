// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** A sign-in's token: the account's id, the granted permissions and an expiry. */
public final class AccessToken {

    /** Tokens last sixty days from issue, as long-lived Facebook tokens do. */
    static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    /**
     * Held in memory only; the SDK also caches the current token on disk and broadcasts changes,
     * so here a sign-in ends with the process.
     */
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;
    /** The profile fields of the account, answered by GraphRequest.newMeRequest. */
    final JSONObject profile;

    /** Issues a new token for the account; LoginManager calls it when a login completes. */
    public AccessToken(String userId, Collection<String> permissions, JSONObject profile) {
        // A random id made on the device, not a token issued by Facebook.
        this.token = UUID.randomUUID().toString();
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = new Date(System.currentTimeMillis() + LIFETIME_MILLIS);
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        synchronized (AccessToken.class) {
            return currentAccessToken;
        }
    }

    public static void setCurrentAccessToken(AccessToken token) {
        synchronized (AccessToken.class) {
            currentAccessToken = token;
        }
    }

    /**
     * Issues a fresh token with a new expiry for the current account. Fails when nobody is signed
     * in or the current token has expired.
     */
    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        final AccessToken current = getCurrentAccessToken();
        // Refresh checks only the local expiry and issues the new token itself, where the SDK asks
        // Facebook's servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null) {
                callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
            } else if (current.expires.before(new Date())) {
                callback.OnTokenRefreshFailed(new FacebookException("The access token has expired"));
            } else {
                AccessToken refreshed = new AccessToken(current.userId, current.permissions, current.profile);
                setCurrentAccessToken(refreshed);
                callback.OnTokenRefreshed(refreshed);
            }
        });
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
