package testsupport

import android.app.PendingIntent
import com.google.android.gms.location.GeofencingClient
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
        registered.addAll(request.geofences.map { it.requestId })
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(intent: PendingIntent): Task<Void> {
        registered.clear()
        return Tasks.forResult(null)
    }

    companion object {
        val registered = mutableListOf<String>()
    }
}
