/*
 * Bridges a Retrofit call for available push surveys to a GetAvailablePushSurveysCallback. A
 * successful response with a body is mapped through PushSurveyMappers and passed to onSuccess. An
 * unsuccessful status, a missing body and a transport failure all end in onError, with no detail.
 */
package com.welmelio.guudjob.data.network

import app.mapping.PushSurveyMappers
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AvailablePushSurveysCallbackAdapter(private val callback: GetAvailablePushSurveysCallback) :
    Callback<GetAvailablePushSurveysNetworkResponse> {

    override fun onResponse(
        call: Call<GetAvailablePushSurveysNetworkResponse>,
        response: Response<GetAvailablePushSurveysNetworkResponse>
    ) {
        // This check runs before mapping so the !! below cannot throw. An HTTP error and an empty
        // 2xx body are reported the same way.
        if (response.isSuccessful.not() || response.body() == null) {
            callback.onError()
            return
        }
        val pushSurveys = PushSurveyMappers.mapPushSurveys(response.body()!!)
        callback.onSuccess(pushSurveys)
    }

    override fun onFailure(
        call: Call<GetAvailablePushSurveysNetworkResponse>,
        t: Throwable
    ) {
        callback.onError()
    }

}
