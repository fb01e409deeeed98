/*
 * Two shadows replace Play services' geofencing. PlayServicesGeofencing records the request ids
 * the app adds in a list held by its companion, so a test can assert what was registered.
 * PlayServicesGeofenceEvent returns a prepared event whenever the app reads a transition from an
 * intent. A test calls dwell first and then delivers an intent to the app's receiver; the event
 * the receiver gets does not depend on that intent.
 */
package testsupport

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services' geofencing on a device, for the tests that name this shadow (and instrument
 * com.google.android.gms.location): this host has no Play services, so the geofences the app
 * registers are kept here, by request id, and a removal through the same PendingIntent clears them.
 */
@Implements(value = GeofencingClient::class, isInAndroidSdk = false)
class PlayServicesGeofencing {

    @Implementation
    fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
        // Duplicates are kept: adding the same id twice leaves it in the list twice. The
        // PendingIntent is not read.
        registered.addAll(request.geofences.map { it.requestId })
        // Returns an already completed task, so success listeners the app attaches see the result
        // without any Play services work.
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(intent: PendingIntent): Task<Void> {
        // Clears every id, whatever PendingIntent is passed.
        registered.clear()
        return Tasks.forResult(null)
    }

    companion object {
        /**
         * Lives in the companion, so it outlasts every shadow instance. A reader sees every id
         * added since the last removal.
         */
        val registered = mutableListOf<String>()
    }
}

/**
 * The transition that Play services delivers to the app's receiver: [dwell] is what the next intent
 * reads as (GeofencingEvent.fromIntent), a dwell (transition 4) in the given geofences at a place.
 */
@Implements(value = GeofencingEvent::class, isInAndroidSdk = false)
class PlayServicesGeofenceEvent {

    companion object {
        /**
         * Null until dwell is first called, so fromIntent answers null before that.
         */
        private var next: GeofencingEvent? = null

        fun dwell(location: Location, vararg requestIds: String) {
            val geofences = requestIds.map {
                // Each id gets a 100 m circle at the given location that never expires, with
                // transition type 4 and a loitering delay of 1 ms.
                Geofence.Builder().setRequestId(it).setCircularRegion(location.latitude, location.longitude, 100f)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(4).setLoiteringDelay(1).build()
            }
            // The constructor is not public, so it is found by its parameter types (two ints, a
            // list, a location) and made accessible. The event carries transition 4 and the
            // geofences built above.
            next = GeofencingEvent::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, List::class.java, Location::class.java)
                    .apply { isAccessible = true }.newInstance(-1, 4, geofences, location)
        }

        /**
         * Marked JvmStatic because the shadowed method is static on GeofencingEvent. The intent is
         * ignored, and the same event comes back until dwell is called again.
         */
        @JvmStatic
        @Implementation
        fun fromIntent(intent: Intent): GeofencingEvent? = next
    }
}
