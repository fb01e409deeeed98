/*
 * Handles geofencing broadcasts by checking the event for an error, the transition type and a
 * triggering location, logging and returning at the first check that fails. When every check
 * passes, it sends the triggering geofence request ids with the location's latitude, longitude and
 * accuracy through a GeofenceRepository. Failed sends are logged unless they are network errors.
 * The repository is created lazily, so events rejected by a check never build it.
 */
package com.welmelio.guudjob.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.common.Logger
import app.error.ErrorKind
import app.network.actions.GeofenceRepository

import com.google.android.gms.location.GeofencingEvent

class GeofenceTransitionsReceiver : BroadcastReceiver() {

    private val logTag by lazy { javaClass.simpleName }

    private val geofenceManager by lazy { GeofenceRepository() }

    override fun onReceive(context: Context, intent: Intent) {
        // The event may be null, and the checks below use safe calls, so a null event gets past
        // the error check and is logged as a null transition type.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // Log and stop if the event carries an error.
        if (geofencingEvent?.hasError() == true) {
            Logger.instance.logError(logTag, Exception("geofence fired with error code " + geofencingEvent.errorCode))
            return
        }

        // Only transition type 4 is handled.
        val geofenceTransition = geofencingEvent?.geofenceTransition
        if (geofenceTransition == null || geofenceTransition != 4) {
            Logger.instance.logError(logTag, Exception("unexpected transition type: $geofenceTransition"))
            return
        }

        if (geofencingEvent?.triggeringLocation == null) {
            Logger.instance.logError(logTag, NullPointerException("triggering location is null"))
            return
        }

        // We extract the event geofences as well as its location and call the sendTriggeredGeofences api.
        geofenceManager.sendTriggeredGeofences(
            geofencesIds = geofencingEvent.triggeringGeofences.map { it.requestId },
            latitude = geofencingEvent.triggeringLocation.latitude,
            longitude = geofencingEvent.triggeringLocation.longitude,
            accuracy = geofencingEvent.triggeringLocation.accuracy.toDouble()
        ).doOnSuccess { }
            .doOnFailure { logSendFailure(it) }
            .execute()
    }

    /**
     * Logs a failure to send triggered geofences, except for network errors.
     */
    private fun logSendFailure(error: ErrorKind) {
        // Network failures are dropped silently, and every other ErrorKind is logged.
        if (error == ErrorKind.NETWORK) return
        Logger.instance.logError(logTag, Exception("unable to send triggered geofences: $error"))
    }
}
