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
import t9.d_2
import t9.f_2
import t9.h_2
import t9.l_2

/**
 * Registers the geofences returned by the server, replacing whatever was registered through the
 * same broadcast PendingIntent.
 */
class GeofenceManager(context: Context) {
    private val appContext: Context = context.applicationContext
    private val logTag by lazy { javaClass.simpleName }
    private val geofencingClient: f_2 by lazy { l_2.c(context) }
    /**
     * Request code 0 and a fixed receiver intent make this the same PendingIntent on every call,
     * so removing by it clears geofences added earlier.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context, 0,
            Intent(context, GeofenceTransitionsReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun registerGeofences(geofences: List<Geofence>) {
        // Geofences are only registered when fine and background location are both granted
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            val geofencesList = buildGeofences(geofences)
            // An empty list is not sent, so no request is built with zero geofences.
            if (geofencesList.isEmpty()) {
                return
            }
            geofencingClient.t(buildGeofencingRequest(geofencesList), pendingIntent)
                .d { e -> Logger.logError(logTag, e) }
        }
    }

    /**
     * Returns how long a geofence should live: the time left until expiresAt, or one day when
     * expiresAt is null or already past.
     */
    private fun computeDelayMillis(
        expiresAt: Long?
    ): Long {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; the L suffix makes the product a Long.
        val defaultDelay = 1000 * 60 * 60 * 24L
        if (expiresAt == null) return defaultDelay
        // For example, expiresAt two hours from now gives 7,200,000 ms.
        val diff = expiresAt - Calendar.getInstance().timeInMillis
        return if (diff > 0) diff else defaultDelay
    }

    private fun buildGeofencingRequest(geofencesList: List<d_2>): h_2 {
        return h_2.a_2()
            .d(4)
            .b(geofencesList)
            .c()
    }

    /**
     * A geofence that throws while being built is logged and skipped, so one bad entry does not
     * stop the others being registered.
     */
    private fun buildGeofences(geofences: List<Geofence>): MutableList<d_2> {
        val list = mutableListOf<d_2>()
        for (geofence in geofences) {
            try {
                val geofenceObject = d_2.a_2()
                    .f(geofence.id)
                    .b(geofence.latitude, geofence.longitude, geofence.radiusInMeters)
                    .c(computeDelayMillis(geofence.expiresAt)) //Set the expiration duration of the geofence.
                    .g(4)
                    .e(5 * 60 * 1000)
                    .d(geofence.loiteringInMs)
                    .a()
                list.add(geofenceObject)
            } catch (e: Exception) {
                Logger.logError(logTag, e)
            }
        }
        return list
    }

    fun updateGeofences(geofences: List<Geofence>) {
        // Old geofences are removed first and the new ones are registered only once removal
        // succeeds; if removal fails, nothing new is registered.
        geofencingClient.u(pendingIntent)
            .f {
                registerGeofences(geofences)
            }
            .d { e -> Logger.logError(logTag, e) }
    }
}
