/*
 * Describes a geofence whose latitude and longitude are strings, so they need parsing before any
 * numeric use.
 */
package com.welmelio.guudjob.android.restV1.entity

data class GeofenceEntity(
        val id: String?,
        val latitude: String?,
        val longitude: String?,
        val secondsInside: Int?,
        val expiresAt: String?,
        val radius: Int?)
