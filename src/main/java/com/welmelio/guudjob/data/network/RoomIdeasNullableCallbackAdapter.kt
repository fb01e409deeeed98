/*
 * Follows the same mapping path as RoomIdeasCallbackAdapter, but passes a 404 to onSuccess as
 * null. GetRoomIdeasCallback must therefore accept a null result; all other failures call onError.
 */
package com.welmelio.guudjob.data.network

import app.mapping.RoomResponseMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomIdeasNullableCallbackAdapter(
    private val mapper: RoomResponseMapper,
    private val callback: GetRoomIdeasCallback
) : Callback<GetRoomIdeasNetworkResponse> {
    override fun onResponse(
        call: Call<GetRoomIdeasNetworkResponse>,
        response: Response<GetRoomIdeasNetworkResponse>
    ) {
        // Branch order matters here. A 404 is never isSuccessful, so it always reaches the second
        // branch. A 2xx with a null body ends in onError rather than onSuccess(null), because its
        // code is not 404.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.transformRoomResponse(response.body()!!))
        } else if (response.code() == 404) {
            // A missing room counts as success without data
            callback.onSuccess(null)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetRoomIdeasNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
