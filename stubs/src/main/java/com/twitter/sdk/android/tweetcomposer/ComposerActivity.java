// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/** The tweet composer: the intent opens the web tweet form with the text filled in. */
public class ComposerActivity {

    private ComposerActivity() {
    }

    public static class Builder {

        private TwitterSession session;
        private String text = "";

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
        }

        public Builder session(TwitterSession session) {
            if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null.");
            }
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession.");
            }
            // The session is only checked, never put in the intent; Twitter Kit's intent starts
            // its own ComposerActivity and passes the session's token to it.
            Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text)
                    .build();
            return new Intent(Intent.ACTION_VIEW, uri);
        }
    }
}
