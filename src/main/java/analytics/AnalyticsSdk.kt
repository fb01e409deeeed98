/*
 * Called once at start-up to obtain both analytics instances before any event is logged.
 */
package analytics

import android.content.Context
import app.analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Starts the analytics sinks when the app starts: Firebase's collector and the app's Analytics,
 * which sends each event on to Mixpanel, AppsFlyer, the engage client and Firebase.
 */
object AnalyticsSdk {

    @JvmStatic
    fun init(context: Context) {
        // The returned instances are not kept; only obtaining them matters here.
        FirebaseAnalytics.getInstance(context)
        Analytics.getInstance()
    }
}
