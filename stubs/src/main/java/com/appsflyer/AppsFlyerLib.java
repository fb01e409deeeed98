// Stand-in for the AppsFlyer SDK (af-android-sdk 6.x; not served by any registry). Plain
// attribution: init keeps the dev key and listener; start reports an organic install to the
// listener (or onConversionDataFail when the dev key is empty); logEvent writes the event to the
// Android log.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    /** Tells the listener, on the main thread, that the install is organic. */
    public void start(Context context) {
        final String key;
        final AppsFlyerConversionListener target;
        synchronized (this) {
            key = devKey;
            target = listener;
        }
        if (target == null) {
            return;
        }
        // Nothing goes to a server, unlike the SDK, whose conversion data comes from AppsFlyer;
        // here it is always just af_status Organic.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (key == null || key.isEmpty()) {
                target.onConversionDataFail("AppsFlyer dev key is missing");
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            target.onConversionDataSuccess(data);
        });
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only logged; the SDK sends the event to AppsFlyer.
        Log.d(TAG, "event " + eventName + " " + (eventValues == null ? "{}" : eventValues));
    }
}
