// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    /**
     * Signs in the configured account, makes it the active session and reports on the main
     * thread: success, or failure when no account is configured.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // Twitter Kit rejects a null activity or callback with IllegalArgumentException and signs
        // in through the Twitter app or a web page, finishing in onActivityResult; here nothing is
        // checked or shown.
        TwitterCore core = TwitterCore.getInstance();
        SharedPreferences settings = activity.getApplicationContext()
                .getSharedPreferences("twitter_login_standin", Context.MODE_PRIVATE);
        String userName = settings.getString("user_name", null);
        Handler main = new Handler(Looper.getMainLooper());
        if (userName == null || userName.isEmpty()) {
            main.post(() -> callback.failure(new TwitterException("No Twitter account is configured for sign-in")));
            return;
        }
        // The token names the account, so that the REST stand-in knows whose friends to list.
        TwitterSession session = new TwitterSession(settings.getLong("user_id", 0L), userName, userName + ":" + UUID.randomUUID());
        core.getSessionManager().setActiveSession(session);
        main.post(() -> callback.success(new Result<>(session)));
    }

    /** authorize starts no activity, so there is no result of its own to take here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
