package com.welmelio.guudjob.data.network

import ao.b_2
import ao.d_2
import ao.m_2
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapping.PerformanceSurveyResponsesMapper

/**
 * Maps a performance survey items page into a paginated result; exactly one callback per response.
 */
class PerformanceSurveyResponsesPageHandler internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : d_2<GetPerformanceSurveyItemsNetworkResponse> {

    override fun a(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, response: m_2<GetPerformanceSurveyItemsNetworkResponse>) {
        // A null body on a success status counts as an error, keeping the !! below safe.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val performanceSurveyResponses: PerformanceSurveyResponsesPaginated = PerformanceSurveyResponsesMapper.transformPerformanceSurveyResponses(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(performanceSurveyResponses)
        } else {
            // Non-success status or missing body goes to onError.
            callback.onError()
        }
    }

    /**
     * Transport failure; the throwable is not forwarded to the callback.
     */
    override fun b(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
