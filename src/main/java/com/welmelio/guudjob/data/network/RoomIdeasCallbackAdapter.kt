/*
 * Delivers room ideas from a Retrofit call to GetRoomIdeasCallback, transforming the body with
 * RoomResponseMapper on success. Unlike RoomIdeasNullableCallbackAdapter, this adapter treats
 * every non-2xx status, including 404, as an error.
 */
package com.welmelio.guudjob.data.network

import app.mapping.RoomResponseMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomIdeasCallbackAdapter(
    private val mapper: RoomResponseMapper,
    private val callback: GetRoomIdeasCallback
) : Callback<GetRoomIdeasNetworkResponse> {

    override fun onResponse(
        call: Call<GetRoomIdeasNetworkResponse>,
        response: Response<GetRoomIdeasNetworkResponse>
    ) {
        // A 2xx without a body is treated as an error, which also keeps the !! below from
        // throwing.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.transformRoomResponse(response.body()!!))
        } else {
            callback.onError()
        }
    }

    /**
     * The throwable is not passed on to the callback.
     */
    override fun onFailure(call: Call<GetRoomIdeasNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
