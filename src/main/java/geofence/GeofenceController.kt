/*
 * Fetches geofences around a latitude and longitude from the repository. On success it hands them
 * to GeofenceManager, which replaces the registered set.
 */
package geofence

import android.content.Context
import app.common.Logger
import app.error.ErrorKind
import app.network.actions.GeofenceRepository

class GeofenceController(context: Context) {
    private val logTag = javaClass.simpleName
    private val geofenceSource: GeofenceRepository = GeofenceRepository()
    private val geofenceManager: GeofenceManager = GeofenceManager(context.applicationContext)

    fun reloadGeofences(latitude: Double, longitude: Double) {
        geofenceSource.fetchGeofences(latitude, longitude)
            .doOnSuccess {
                geofenceManager.updateGeofences(it)
            }
            .doOnFailure {
                // Only ErrorKind.UNKNOWN failures are logged. Other failure kinds end here with
                // nothing recorded.
                if (it == ErrorKind.UNKNOWN)
                    Logger.logError(logTag, java.lang.Exception("unable to update geofences: $it"))
            }
            .execute()
    }
}
