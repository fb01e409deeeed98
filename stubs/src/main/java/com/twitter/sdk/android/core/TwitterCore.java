// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class TwitterCore {

    private static TwitterCore instance;

    private final Context context;
    private final SessionManager<TwitterSession> sessionManager;

    private TwitterCore(Context context) {
        this.context = context;
        this.sessionManager = new SessionManager<>(context.getSharedPreferences("twitter_session", Context.MODE_PRIVATE));
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore(Twitter.getContext());
        }
        return instance;
    }

    /**
     * There is no getApiClient here as in Twitter Kit, so a TwitterApiClient has to be built from
     * a session directly.
     */
    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /** The file that names the account to sign in. */
    SharedPreferences getLoginSettings() {
        return context.getSharedPreferences("twitter_login_standin", Context.MODE_PRIVATE);
    }
}
