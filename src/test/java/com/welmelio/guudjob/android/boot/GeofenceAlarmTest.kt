package com.welmelio.guudjob.android.boot

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import geofence.GeofenceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Geofences (B1): a boot broadcast schedules the hourly alarm, once, and only with the location
 * permission; the alarm's run (GeofenceController, as UpdateGeofencesAlarmReceiver calls it with
 * the last known location) fetches the geofences around that point from the stand-in. Registering
 * them is Google Play services' work, which this host does not have.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceAlarmTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun aBootSchedulesTheHourlyGeofenceAlarmOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        assertEquals(UpdateGeofencesAlarmReceiver::class.java.name,
                shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun withoutLocationPermissionOrOnAnotherBroadcastNothingIsScheduled() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))

        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theAlarmsRunFetchesTheGeofencesAroundTheLocation() {
        signIn(ANA, ANA_PASSWORD)

        GeofenceController(app).reloadGeofences(40.42, -3.70)

        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v1/geofences") } }
        assertTrue(backend.server.requests().single { it.startsWith("GET /api/v1/geofences") }.endsWith("200"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
