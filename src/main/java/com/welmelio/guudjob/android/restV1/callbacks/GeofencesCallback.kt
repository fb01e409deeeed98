/*
 * Unwraps the geofence list from a response and hands it to the base-class restInterface, cast to
 * IGeofencesInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGeofencesInterface
import com.welmelio.guudjob.android.restV1.responses.GeofencesResponse
import retrofit.Callback
import retrofit.client.Response

class GeofencesCallback(callback:IGeofencesInterface):AbstractCallback(callback),Callback<GeofencesResponse> {
    /**
     * Both the body and its geofences must be non-null before onSuccess, and each gap gets its own
     * unexpected-error message; the raw response is never read.
     */
    override fun success(geofencesResponse: GeofencesResponse?, response: Response?) {
        if (geofencesResponse != null) {
            if (geofencesResponse.geofences != null) {
                (restInterface as IGeofencesInterface).onSuccess(geofencesResponse.geofences)
            } else {
                processUnexpectedError(Exception("no geofences received"))
            }
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
