// Stand-in for Firebase Analytics (firebase-analytics; not served by any registry): checks event
// and user-property names against Firebase's naming rules and writes what it accepts to the
// Android log; a name that breaks the rules is dropped with a warning, as Firebase drops it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Names up to 40 characters: a letter, then letters, digits or underscores. */
    public void logEvent(String name, Bundle params) {
        if (!isValidName(name, 40)) {
            Log.w(TAG, "Invalid event name dropped: " + name);
            return;
        }
        StringBuilder line = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        if (userId != null) {
            line.append(" user=").append(userId);
        }
        Log.d(TAG, line.toString());
    }

    public void setUserId(String id) {
        userId = id;
    }

    /** Names up to 24 characters, by the same rule as event names. */
    public void setUserProperty(String name, String value) {
        if (!isValidName(name, 24)) {
            Log.w(TAG, "Invalid user property name dropped: " + name);
            return;
        }
        Log.d(TAG, "user property " + name + "=" + value);
    }

    /**
     * Unlike Firebase, names with reserved prefixes such as firebase_, google_ or ga_ pass this
     * check, and parameter names and values are not checked at all.
     */
    private static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }
}
