/*
 * Wraps three geofence REST calls as request objects. Each private request class passes itself as
 * the callback to RestServices, so the REST layer's answer lands in its onSuccess and is forwarded
 * through the inherited successAction. Building a request starts nothing; only execute() issues
 * the call. Callers of fetchGeofences and sendTriggeredGeofences must therefore attach their
 * handlers and call execute themselves, while markGeofenceAsRead does all of this internally.
 */
package app.network.actions

import app.common.Logger
import app.error.ErrorKind
import app.network.callbacks.Request
import com.welmelio.guudjob.android.models.Geofence
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.GeofenceMapper

class GeofenceRepository {

    private val logTag by lazy { javaClass.simpleName }

    /**
     * Returns an unstarted request; the fetch only happens once the caller calls execute on it.
     */
    fun fetchGeofences(latitude: Double, longitude: Double): Request<List<Geofence>> {
        return FetchGeofencesRequest(latitude, longitude)
    }

    /**
     * Fire-and-forget: the handlers are attached before execute so they are in place when the REST
     * layer answers, and success needs no action.
     */
    fun markGeofenceAsRead(geofenceId: String) {
        MarkGeofenceReadRequest(geofenceId)
            .doOnSuccess { }
            .doOnFailure { error ->
                when (error) {
                    // Network errors are dropped silently; every other ErrorKind is logged with a
                    // generic exception rather than the error itself.
                    ErrorKind.NETWORK -> {}
                    else -> Logger.logError(logTag, Exception("failed to mark notification as read"))
                }
            }
            .execute()
    }

    fun sendTriggeredGeofences(
        geofencesIds: List<String>,
        latitude: Double,
        longitude: Double,
        accuracy: Double
    ): Request<Unit> {
        return SendTriggeredGeofencesRequest(geofencesIds, latitude, longitude, accuracy)
    }

    private class FetchGeofencesRequest(
        private val latitude: Double,
        private val longitude: Double
    ) : Request<List<Geofence>>(), IGeofencesInterface {

        /**
         * Lazy, so the mapper is only built once a successful response arrives.
         */
        private val mapper by lazy { GeofenceMapper() }

        override fun execute() {
            RestServices.getInstance().getGeofences(latitude, longitude, this)
        }

        override fun onSuccess(geofences: List<GeofenceEntity>) {
            // Entities are converted to Geofence models before they reach the success handler.
            successAction(mapper.transformList(geofences))
        }
    }

    private class SendTriggeredGeofencesRequest(
        private val geofencesIds: List<String>,
        private val latitude: Double,
        private val longitude: Double,
        private val accuracy: Double
    ) : Request<Unit>(), ISuccessInterface {

        override fun execute() {
            RestServices.getInstance().sendTriggeredGeofences(geofencesIds, latitude, longitude, accuracy, this)
        }

        override fun onSuccess() {
            successAction(Unit)
        }
    }

    private class MarkGeofenceReadRequest(
        private val geofenceId: String
    ) : Request<Unit>(), ISuccessInterface {

        override fun execute() {
            RestServices.getInstance().markGeofenceNotificationAsRead(geofenceId, this)
        }

        override fun onSuccess() {
            successAction(Unit)
        }
    }

}
