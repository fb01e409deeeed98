/*
 * Reloads geofences around the device's last known location whenever this receiver gets a
 * broadcast. onReceive first checks the fine location permission. It then asks the fused location
 * provider for its last location, which arrives asynchronously. Success goes to handleLocation and
 * failure goes to handleLocationError. A found location passes its latitude and longitude to
 * GeofenceController.reloadGeofences. Failures are logged under the receiver's simple class name.
 */
package com.welmelio.guudjob.android.alarm

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import app.common.Logger
import geofence.GeofenceController

/**
 * 收到广播后按最后已知位置重新加载地理围栏
 */
class UpdateGeofencesAlarmReceiver : BroadcastReceiver() {
    private val className = javaClass.simpleName

    /**
     * 恢复围栏数据
     * @param context Context
     * @param location Location
     */
    private fun registerGeofences(context: Context, location: Location) {
        GeofenceController(context).reloadGeofences(location.latitude, location.longitude)
    }

    private fun logError(e: Exception) {
        Logger.instance.logError(className, e)
    }

    private fun handleLocationError(
        instance: UpdateGeofencesAlarmReceiver,
        e: Exception
    ) = instance.logError(e)

    private fun handleLocation(
        instance: UpdateGeofencesAlarmReceiver,
        context: Context,
        location: Location?
    ) {
        // The last known location can be null, for example when no fix has been recorded yet; then
        // no geofences are reloaded and nothing is logged.
        location?.also {
            instance.registerGeofences(context, it)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Without fine location permission the receiver returns silently, so no location request
        // is made and nothing is logged.
        if ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
        ) return
        val instance = this
        LocationServices.getFusedLocationProviderClient(context)
            .lastLocation.addOnSuccessListener {
                handleLocation(
                    instance,
                    context,
                    it
                )
            }.addOnFailureListener {
                handleLocationError(
                    instance,
                    it
                )
            }
    }
}
