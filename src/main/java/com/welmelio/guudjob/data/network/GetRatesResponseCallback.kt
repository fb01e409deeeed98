/*
 * Retrofit callback for loading rates: a successful body goes through
 * RatingsMapper.transformRatings and the result reaches GetRatesCallback.onSuccess, while every
 * other outcome calls onError.
 */
package com.welmelio.guudjob.data.network

import app.mapping.RatingsMapper
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetRatesResponseCallback(private val mapper: RatingsMapper,
                               private val callback: GetRatesCallback) : Callback<GetRatesNetworkResponse> {

    override fun onResponse(call: Call<GetRatesNetworkResponse>, response: Response<GetRatesNetworkResponse>) {
        val responseBody = response.body()
        // An unsuccessful status or a null body takes the error path with no detail; onFailure
        // handles transport failures the same way.
        if (response.isSuccessful && responseBody != null) {
            val ratings = mapper.transformRatings(responseBody)
            callback.onSuccess(ratings)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetRatesNetworkResponse>, t: Throwable) {
        callback.onError()
    }

}
