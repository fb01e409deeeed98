package com.welmelio.guudjob.data.network

import ao.b_2
import ao.d_2
import ao.m_2
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapping.PerformanceSurveyResponsesMapper

/**
 * Maps performance survey items into a paginated result for the callback; exactly one callback per
 * response.
 */
class PerformanceSurveyResponsesHandler internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : d_2<GetPerformanceSurveyItemsNetworkResponse> {

    override fun a(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, response: m_2<GetPerformanceSurveyItemsNetworkResponse>) {
        // A success status with null body is treated as an error, keeping the !! below safe.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val performanceSurveyResponses: PerformanceSurveyResponsesPaginated = PerformanceSurveyResponsesMapper.transformPerformanceSurveyResponses(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(performanceSurveyResponses)
        } else {
            // Non-success status or missing body both go to onError.
            callback.onError()
        }
    }

    /**
     * Transport failure; only onError is called, the throwable is dropped.
     */
    override fun b(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
