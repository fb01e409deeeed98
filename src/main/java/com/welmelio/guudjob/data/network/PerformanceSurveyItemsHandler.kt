/*
 * Retrofit callback that maps a performance-survey items response into a
 * PerformanceSurveyResponsesPaginated with PerformanceSurveyResponsesMapper and delivers it
 * through onSuccess; a non-2xx status, a missing body or a transport failure each lead to onError.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapping.PerformanceSurveyResponsesMapper

class PerformanceSurveyItemsHandler internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : Callback<GetPerformanceSurveyItemsNetworkResponse> {

    override fun onResponse(call: Call<GetPerformanceSurveyItemsNetworkResponse>, response: Response<GetPerformanceSurveyItemsNetworkResponse>) {
        // A successful status with a null body is treated as an error, so the !! below is reached
        // only when a body exists.
        if (response.isSuccessful() && response.body() != null) {
            //first, transform network response to entity
            val performanceSurveyResponses: PerformanceSurveyResponsesPaginated = PerformanceSurveyResponsesMapper.transformPerformanceSurveyResponses(response.body()!!)

            //then, pass it to the callback
            callback.onSuccess(performanceSurveyResponses)
        } else {
            callback.onError()
        }
    }

    /**
     * The Throwable is ignored; network errors and HTTP errors look the same to the callback.
     */
    override fun onFailure(call: Call<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
