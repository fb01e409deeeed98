/*
 * Tests the geofence path in three independent stages: BootReceiver scheduling an alarm,
 * GeofenceController fetching and registering fences, and GeofenceTransitionsReceiver posting a
 * dwell. Play services location calls go to the PlayServicesGeofencing and
 * PlayServicesGeofenceEvent shadows, whose static state the tests seed and read. Permissions are
 * granted per test on the application's shadow, so each test controls which branch the receivers
 * take.
 */
package com.welmelio.guudjob.android.boot

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.location.Location
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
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
import org.robolectric.annotation.Config
import testsupport.PlayServicesGeofenceEvent
import testsupport.PlayServicesGeofencing
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Geofences: a boot broadcast schedules the hourly alarm, once, and only with the location
 * permission; the alarm's run (GeofenceController, as UpdateGeofencesAlarmReceiver calls it with
 * the last known location) fetches the geofences around that point from the stand-in and registers
 * them with Play services (stood in for by a test shadow, as this host has none), with both location
 * permissions; a dwell in one of them is posted back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesGeofencing::class, PlayServicesGeofenceEvent::class], instrumentedPackages = ["com.google.android.gms.location"])
class GeofenceAlarmTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the alarm manager's shadow and its currently scheduled alarms.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun aBootSchedulesTheHourlyGeofenceAlarmOnce() {
        // Only fine location is granted, which is enough for scheduling.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The second boot must not add another alarm; single() below fails if there are two.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        // The alarm's PendingIntent targets UpdateGeofencesAlarmReceiver, the receiver that goes
        // on to call GeofenceController.
        assertEquals(UpdateGeofencesAlarmReceiver::class.java.name,
                shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun withoutLocationPermissionOrOnAnotherBroadcastNothingIsScheduled() {
        // This first boot comes before any permission is granted; the later broadcast has the
        // permission but a different action. Neither may schedule anything.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))

        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theAlarmsRunRegistersTheGeofencesAroundTheLocation() {
        signIn(ANA, ANA_PASSWORD)
        // Registering needs background location as well as fine location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // A stale entry seeded before the reload must be gone afterwards, so the reload has to
        // replace earlier registrations, not add to them.
        PlayServicesGeofencing.registered.add("stale")

        GeofenceController(app).reloadGeofences(40.42, -3.70)

        // Both conditions together keep the test from reading the list between the stale entry's
        // removal and the new fences' arrival.
        idleMainLooperUntil { PlayServicesGeofencing.registered.isNotEmpty() && "stale" !in PlayServicesGeofencing.registered }
        assertEquals(listOf("gf-madrid-office"), PlayServicesGeofencing.registered)
    }

    @Test
    fun aDwellInARegisteredGeofenceIsPostedWithItsPlace() {
        signIn(ANA, ANA_PASSWORD)
        // Seeds the event shadow so that the receiver's next geofencing event is a dwell at this
        // location inside that fence.
        PlayServicesGeofenceEvent.dwell(Location("gps").apply { latitude = 40.4168; longitude = -3.7038 }, "gf-madrid-office")

        // An empty Intent is enough because the event comes from the shadow, not from the intent's
        // extras.
        GeofenceTransitionsReceiver().onReceive(app, Intent())

        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v1/triggered_geofences") } }
        val post = backend.server.requests().single { it.startsWith("POST /api/v1/triggered_geofences") }
        // Each recorded request ends with its status, so this checks that the post was answered
        // 200; the request string serves as the failure message.
        assertTrue(post, post.endsWith("200"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
