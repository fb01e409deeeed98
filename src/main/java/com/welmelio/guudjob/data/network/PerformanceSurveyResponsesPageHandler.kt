/*
 * Retrofit callback that turns one page of performance-survey items into a
 * PerformanceSurveyResponsesPaginated with PerformanceSurveyResponsesMapper and hands it to
 * onSuccess; anything else, including an empty body or a transport failure, yields onError.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapping.PerformanceSurveyResponsesMapper

class PerformanceSurveyResponsesPageHandler internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : Callback<GetPerformanceSurveyItemsNetworkResponse> {

    override fun onResponse(call: Call<GetPerformanceSurveyItemsNetworkResponse>, response: Response<GetPerformanceSurveyItemsNetworkResponse>) {
        // Checking the body as well as the status keeps the !! below from throwing on an empty
        // successful response.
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
     * Network-level failures share the same onError path as HTTP errors; the Throwable is
     * discarded.
     */
    override fun onFailure(call: Call<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
