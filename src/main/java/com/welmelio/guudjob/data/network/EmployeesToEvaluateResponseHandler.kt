/*
 * Retrofit callback that maps an employees-to-evaluate response into a ProfilesPaginated with
 * ProfileMapper, then reports the result to the wrapped callback through onSuccess, or through
 * onError when the request or response is unusable.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse

class EmployeesToEvaluateResponseHandler internal constructor(private val callback: GetEmployeesToEvaluateCallback) : Callback<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse> {

    override fun onResponse(
        call: Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>,
        response: Response<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>
    ) {
        // A 2xx status alone is not enough: a successful response with no body also goes to
        // onError, which is what the !! below relies on.
        if (response.isSuccessful() && response.body() != null) {
            //first, transform network response to entity
            val profileMapper = ProfileMapper()
            // A new ProfileMapper is created for each response, so no mapper state carries over
            // between calls.
            val profiles: ProfilesPaginated = profileMapper.transformWithPagination(response.body()!!)

            //then, pass it to the callback
            callback.onSuccess(profiles)
        } else {
            callback.onError()
        }
    }

    /**
     * Transport or conversion failures are reported exactly like HTTP errors; the Throwable is
     * dropped, so the callback cannot tell the causes apart.
     */
    override fun onFailure(call: Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
