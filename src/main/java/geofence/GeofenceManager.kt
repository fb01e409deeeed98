/*
 * Replaces the app's registered geofences through the Play services GeofencingClient.
 * updateGeofences first removes every geofence tied to the shared PendingIntent, and only after
 * that succeeds does it convert the new list and add it. Both calls use the same lazily built
 * broadcast intent aimed at GeofenceTransitionsReceiver. Entries that fail conversion are skipped,
 * and nothing is added without location permissions or when no entry remains.
 */
package geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.common.Logger
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
import com.welmelio.guudjob.android.models.Geofence
import java.util.Calendar
import com.google.android.gms.location.Geofence as GmsGeofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

class GeofenceManager(context: Context) {
    private val appContext: Context = context.applicationContext
    private val logTag by lazy { javaClass.simpleName }
    private val geofencingClient: GeofencingClient by lazy { LocationServices.getGeofencingClient(context) }
    /**
     * Built once per manager with request code 0, so both removal and adding refer to this same
     * intent.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context, 0,
            Intent(context, GeofenceTransitionsReceiver::class.java),
            PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Without either permission the method returns without calling the client, so after
     * updateGeofences the set stays empty.
     */
    private fun registerGeofences(geofences: List<Geofence>) {
        // Geofences are only registered when fine and background location are both granted
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            val geofencesList = buildGeofences(geofences)
            // Returns early when the input was empty or every entry failed conversion, so no
            // request is sent.
            if (geofencesList.isEmpty()) {
                return
            }
            geofencingClient.addGeofences(buildGeofencingRequest(geofencesList), pendingIntent)
                .addOnFailureListener { e -> Logger.logError(logTag, e) }
        }
    }

    /**
     * Returns the milliseconds left until expiresAt. It falls back to one day (1000 * 60 * 60 * 24
     * = 86,400,000 ms) when expiresAt is null, already past or exactly now. For example, an
     * expiresAt one hour ahead gives 3,600,000.
     */
    private fun computeDelayMillis(
        expiresAt: Long?
    ): Long {
        val defaultDelay = 1000 * 60 * 60 * 24L
        if (expiresAt == null) return defaultDelay
        val diff = expiresAt - Calendar.getInstance().timeInMillis
        return if (diff > 0) diff else defaultDelay
    }

    private fun buildGeofencingRequest(geofencesList: List<GmsGeofence>): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(4)
            .addGeofences(geofencesList)
            .build()
    }

    private fun buildGeofences(geofences: List<Geofence>): MutableList<GmsGeofence> {
        val list = mutableListOf<GmsGeofence>()
        for (geofence in geofences) {
            try {
                // Notification responsiveness is 5 * 60 * 1000 = 300,000 ms, which is five
                // minutes. The loitering delay comes from each model.
                val geofenceObject = GmsGeofence.Builder()
                    .setRequestId(geofence.id)
                    .setCircularRegion(geofence.latitude, geofence.longitude, geofence.radiusInMeters.toFloat())
                    .setExpirationDuration(computeDelayMillis(geofence.expiresAt)) //Set the expiration duration of the geofence.
                    .setTransitionTypes(4)
                    .setNotificationResponsiveness(5 * 60 * 1000)
                    .setLoiteringDelay(geofence.loiteringInMs)
                    .build()
                list.add(geofenceObject)
            } catch (e: Exception) {
                Logger.logError(logTag, e)
            }
        }
        return list
    }

    fun updateGeofences(geofences: List<Geofence>) {
        // If removal fails, the error is logged and the new list is never registered.
        geofencingClient.removeGeofences(pendingIntent)
            .addOnSuccessListener {
                registerGeofences(geofences)
            }
            .addOnFailureListener { e -> Logger.logError(logTag, e) }
    }
}
