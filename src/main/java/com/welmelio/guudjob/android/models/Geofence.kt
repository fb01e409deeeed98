package com.welmelio.guudjob.android.models

/**
 * Geofencing object
 * @property id The geofence id
 * @property latitude The geolocation latitude of the geofence center
 * @property longitude The geolocation longitude of the geofence center
 * @property loiteringInMs The loitering delay duration (in milliseconds)
 * @property expiresAt The geofence expiration date (if any)
 * @property radiusInMeters The geofence radius (in meter)
 */
data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val loiteringInMs: Int,
    val expiresAt: Long?,
    val radiusInMeters: Int
)
