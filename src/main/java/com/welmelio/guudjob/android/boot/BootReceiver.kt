/*
 * Runs only on the boot-completed broadcast, where it clears the stored geofences-registered flag
 * and then starts the geofence alarm scheduler.
 */
package com.welmelio.guudjob.android.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import geofence2.GeofenceAlarmScheduler

import preferences.AppPreferences

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return

        AppPreferences.getInstance(context).setGeofencesRegistered(false)
        GeofenceAlarmScheduler(context).start()
    }
}
