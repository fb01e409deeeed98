// Stand-in for Firebase Crashlytics' internal logger (com.google.firebase.crashlytics.internal.Logger;
// firebase-crashlytics is not served by any registry): one shared logger that writes its lines to
// the Android log under Crashlytics' tag, when that tag's level is enabled.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {

    private static final String TAG = "FirebaseCrashlytics";
    private static final Logger DEFAULT_LOGGER = new Logger(TAG);

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    /** Writes an information line; Log.isLoggable gates it as it does any tag's lines. */
    public void i(String text) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, text);
        }
    }
}
