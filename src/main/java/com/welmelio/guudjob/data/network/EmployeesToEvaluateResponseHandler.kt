package com.welmelio.guudjob.data.network

import ao.b_2
import ao.d_2
import ao.m_2
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse

/**
 * Maps a paginated employees-to-evaluate response into profiles for the callback; exactly one
 * callback per response.
 */
class EmployeesToEvaluateResponseHandler internal constructor(private val callback: GetEmployeesToEvaluateCallback) : d_2<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse> {

    override fun a(
        call: b_2<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>,
        response: m_2<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>
    ) {
        // Success also requires a non-null body, which the !! below depends on.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val profileMapper = ProfileMapper()
            val profiles: ProfilesPaginated = profileMapper.transformWithPagination(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(profiles)
        } else {
            // Non-success status or missing body reports an error with no detail.
            callback.onError()
        }
    }

    /**
     * Transport failure; the throwable is not passed on.
     */
    override fun b(call: b_2<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
