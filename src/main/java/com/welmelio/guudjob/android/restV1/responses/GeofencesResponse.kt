/*
 * Holds a nullable list of GeofenceEntity, so null and an empty list are separate cases.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

data class GeofencesResponse(
	val geofences: List<GeofenceEntity>?
)
