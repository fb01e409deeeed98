/*
 * Adapts a Retrofit callback for internal recognitions to GetInternalRecognitionsCallback. A
 * successful response with a body is mapped by RecognitionObjectsMapper.mapRecognitionObjects and
 * passed to onSuccess. Every other outcome, including a transport failure, becomes onError without
 * the cause.
 */
package com.welmelio.guudjob.data.network

import app.mapping.RecognitionObjectsMapper
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecognitionObjectsPageCallbackAdapter(
    private val mapper: RecognitionObjectsMapper,
    private val callback: GetInternalRecognitionsCallback
) : Callback<GetInternalRecognitionsNetworkResponse> {

    override fun onResponse(
        call: Call<GetInternalRecognitionsNetworkResponse>,
        response: Response<GetInternalRecognitionsNetworkResponse>
    ) {
        // The body null check comes before the !!, so a 2xx with an empty body goes to onError
        // instead of throwing.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.mapRecognitionObjects(response.body()!!))
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetInternalRecognitionsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
