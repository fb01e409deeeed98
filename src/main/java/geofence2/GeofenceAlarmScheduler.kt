/*
 * Registers an inexact, roughly hourly broadcast to UpdateGeofencesAlarmReceiver, at most once as
 * far as a stored AppPreferences flag tells. Both public entry points pass through the
 * fine-location permission check into scheduleOnce. scheduleOnce reads the flag and only calls
 * scheduleAlarm when it is not set. scheduleAlarm registers the alarm and then sets the flag, so
 * later calls return early.
 */
package geofence2

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import preferences.AppPreferences

class GeofenceAlarmScheduler(context: Context) {

    /**
     * The application context serves the permission check, the system service lookup and the
     * intent, so no shorter-lived caller context is held.
     */
    private val appContext = context.applicationContext
    private val preferences = AppPreferences.getInstance(context)

    fun start() {
        startIfPermitted()
    }

    fun startIfPermitted() {
        // Without the permission nothing is scheduled and the flag is left untouched, so a call
        // made after the grant can still schedule.
        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            scheduleOnce()
        }
    }

    private fun scheduleAlarm() {
        val alarmMgr = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(appContext, UpdateGeofencesAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            appContext, 1, alarmIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // ELAPSED_REALTIME does not wake the device; the first delivery is about five minutes from
        // now, then about every hour, and the system may shift each delivery.
        alarmMgr.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 5.minutes.inWholeMilliseconds,
            1.hours.inWholeMilliseconds,
            pendingIntent
        )

        // The flag is set only after registration, which is what makes scheduleOnce skip every
        // later call.
        preferences.setAlarmScheduled(true)
    }

    private fun scheduleOnce() {
        if (preferences.isAlarmScheduled()) {
            return
        }

        scheduleAlarm()
    }
}
