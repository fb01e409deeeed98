/*
 * Retrofit callback that turns a new-suggestion-configuration response into a
 * NewSuggestionConfiguration via NewSuggestionConfigurationMapper and passes it to onSuccess; a
 * failed status, a missing body or a transport failure each produce a bare onError.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import app.mapping.NewSuggestionConfigurationMapper

class NewSuggestionConfigurationResponseHandler internal constructor(private val callback: GetNewSuggestionConfigurationCallback) : Callback<GetNewSuggestionConfigurationNetworkResponse> {

    override fun onResponse(call: Call<GetNewSuggestionConfigurationNetworkResponse>, response: Response<GetNewSuggestionConfigurationNetworkResponse>) {
        // Requires both a 2xx status and a body; an empty successful response is an error here,
        // which is why the !! below is reached only with a body present.
        if (response.isSuccessful() && response.body() != null) {
            //first, transform network response to entity
            val newSuggestionConfiguration: NewSuggestionConfiguration = NewSuggestionConfigurationMapper.transformNewSuggestionConfiguration(response.body()!!)

            //then, pass it to the callback
            callback.onSuccess(newSuggestionConfiguration)
        } else {
            callback.onError()
        }
    }

    /**
     * Failure details are discarded, so the caller sees the same onError as for an HTTP error.
     */
    override fun onFailure(call: Call<GetNewSuggestionConfigurationNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
