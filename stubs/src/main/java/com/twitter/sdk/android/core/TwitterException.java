// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    /**
     * Twitter Kit also has a constructor taking a cause.
     */
    public TwitterException(String message) {
        super(message);
    }
}
