/*
 * Retrofit callback for loading rooms that maps a successful body with RoomsMapper and reports a
 * 403 separately from other errors.
 */
package com.welmelio.guudjob.data.network

import app.mapping.RoomsMapper
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetRoomsResponseCallback(private val callback: GetRoomsCallback) : Callback<GetRoomsNetworkResponse> {

    override fun onResponse(call: Call<GetRoomsNetworkResponse>, response: Response<GetRoomsNetworkResponse>) {
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null) {
            val rooms = RoomsMapper.transformRooms(responseBody)
            callback.onSuccess(rooms)
        } else if (response.code() == 403) {
            callback.onForbidden()
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetRoomsNetworkResponse>, t: Throwable) {
        callback.onError()
    }

}
