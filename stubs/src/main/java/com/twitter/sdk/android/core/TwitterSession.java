// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long userId;
    private final String userName;
    private final String authToken;

    public TwitterSession(long userId, String userName, String authToken) {
        this.userId = userId;
        this.userName = userName;
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A plain string here; Twitter Kit returns a TwitterAuthToken holding token and secret.
     */
    public String getAuthToken() {
        return authToken;
    }
}
