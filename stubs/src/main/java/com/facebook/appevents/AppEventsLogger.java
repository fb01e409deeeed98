// Stand-in for the Facebook SDK's app events logger (facebook-core; not served by any registry).
// Plain analytics: each event is written to the Android log with its parameters.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppEventsLogger {

    private static final String TAG = "AppEvents";

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Only logged; the SDK sends the event to Facebook.
        Log.i(TAG, packageName + ": " + eventName + (parameters == null ? "" : " " + parameters));
    }
}
