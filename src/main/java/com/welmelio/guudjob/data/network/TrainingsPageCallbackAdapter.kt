/*
 * Bridges a Retrofit call for a page of trainings to GetTrainingsCallback. On a 2xx response with
 * a body, TrainingsPaginatedMapper.toTrainingsPaginated builds the result for onSuccess. Other
 * statuses, a missing body and a transport failure all call onError.
 */
package com.welmelio.guudjob.data.network

import app.mapping.TrainingsPaginatedMapper
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrainingsPageCallbackAdapter(
    private val mapper: TrainingsPaginatedMapper,
    private val callback: GetTrainingsCallback
) : Callback<GetTrainingsNetworkResponse> {

    override fun onResponse(
        call: Call<GetTrainingsNetworkResponse>,
        response: Response<GetTrainingsNetworkResponse>
    ) {
        // The body is checked first so the !! below cannot throw.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.toTrainingsPaginated(response.body()!!))
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetTrainingsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
