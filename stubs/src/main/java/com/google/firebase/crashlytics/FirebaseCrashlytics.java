// Stand-in for Firebase Crashlytics (firebase-crashlytics; not served by any registry): keeps the
// latest log lines and the user id, and writes each recorded exception, with them, to the
// Android log as a non-fatal report.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    /** Like Crashlytics' own log, only the most recent lines are kept. */
    private static final int MAX_LOG_LINES = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Deque<String> logLines = new ArrayDeque<>();
    private String userId = "";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        // The cap here counts lines, whereas Crashlytics keeps its log by size, so one long
        // message takes no more room here than a short one.
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.removeFirst();
        }
        logLines.addLast(message);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        StringBuilder report = new StringBuilder("non-fatal for user '").append(userId).append("'");
        for (String line : logLines) {
            report.append('\n').append("  log: ").append(line);
        }
        Log.e(TAG, report.toString(), throwable);
    }
}
