// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core;

import android.content.SharedPreferences;

/** Keeps the one active session, stored so that it outlives the process. */
public final class SessionManager<T extends TwitterSession> {

    private final SharedPreferences store;

    SessionManager(SharedPreferences store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    public synchronized T getActiveSession() {
        String userName = store.getString("user_name", null);
        if (userName == null) {
            return null;
        }
        return (T) new TwitterSession(store.getLong("user_id", 0L), userName, store.getString("token", ""));
    }

    /**
     * A null session fails here with a NullPointerException; Twitter Kit rejects it with an
     * IllegalArgumentException.
     */
    public synchronized void setActiveSession(T session) {
        store.edit()
                .putLong("user_id", session.getUserId())
                .putString("user_name", session.getUserName())
                .putString("token", session.getAuthToken())
                .apply();
    }

    public synchronized void clearActiveSession() {
        store.edit().clear().apply();
    }
}
