/*
 * Maps geofence entities into models one at a time. Any entity that lacks a required field or
 * fails parsing is logged and dropped, so transformList returns only the successful conversions,
 * in input order.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Geofence
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

import app.common.DateParser
import app.common.Logger

class GeofenceMapper {
    private val logTag by lazy {
        this::class.java.simpleName
    }

    private fun transform(entity: GeofenceEntity): Geofence {
        val id = entity.id ?: throw Exception("missing id")
        val latitude = entity.latitude?.toDouble() ?: throw Exception("missing latitude")
        val longitude = entity.longitude?.toDouble() ?: throw Exception("missing longitude")
        // seconds to milliseconds
        val duration = (entity.secondsInside?.toInt()?.times(1000)) ?: throw Exception("missing seconds inside")
        // Expiration is the time value of the parsed ISO date-time, or null when expiresAt is
        // absent.
        val expiration = entity.expiresAt?.let {DateParser.parseIsoDateTime(it).time }
        // A missing radius defaults to 500.
        val radius = entity.radius?.toInt() ?: 500

        return Geofence(id, latitude, longitude, duration, expiration, radius)
    }

    fun transformList(geofences: List<GeofenceEntity>): List<Geofence> {
        val list = mutableListOf<Geofence>()

        geofences.forEach { entity ->
            var geofence: Geofence? = null

            try {
                geofence = transform(entity)
            }
            catch (e: Exception) {
                // Catching here keeps one bad entity from aborting the whole list.
                Logger.instance.logError(logTag, e)
            }

            geofence?.let { list.add(it) }
        }

        return list
    }
}
