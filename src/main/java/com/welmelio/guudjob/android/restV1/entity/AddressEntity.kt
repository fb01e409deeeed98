package com.welmelio.guudjob.android.restV1.entity

/**
 * An address as the back end sends it. Coordinates default to 0.0 when absent; the texts may be
 * null.
 */
data class AddressEntity(
    val id: String?,
    val latitude: Double,
    val longitude: Double,
    val rawAddress: String?,
    val cityName: String?,
    val countryCode: String?,
    val countryName: String?
)
