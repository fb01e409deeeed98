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
class PerformanceSurveyItemsHandler internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : d_2<GetPerformanceSurveyItemsNetworkResponse> {

    override fun a(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, response: m_2<GetPerformanceSurveyItemsNetworkResponse>) {
        // Success also needs a non-null body, so the !! below cannot throw.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val performanceSurveyResponses: PerformanceSurveyResponsesPaginated = PerformanceSurveyResponsesMapper.transformPerformanceSurveyResponses(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(performanceSurveyResponses)
        } else {
            // Non-success status or empty body reports an error without detail.
            callback.onError()
        }
    }

    /**
     * Transport failure; the throwable is discarded before onError.
     */
    override fun b(call: b_2<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
