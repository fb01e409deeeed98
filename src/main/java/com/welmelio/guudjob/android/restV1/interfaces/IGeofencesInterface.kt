package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

/**
 * Interface implemented by classes that need to access api V1 geofences endpoint
 */
interface IGeofencesInterface : IRestInterface {
    /**
     * The list may be empty when there are no geofences.
     */
    fun onSuccess(geofences: List<GeofenceEntity>)
}
