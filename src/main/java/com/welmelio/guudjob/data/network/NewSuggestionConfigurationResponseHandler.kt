package com.welmelio.guudjob.data.network

import ao.b_2
import ao.d_2
import ao.m_2
import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import app.mapping.NewSuggestionConfigurationMapper

/**
 * Turns a new suggestion configuration response into the domain configuration for the callback;
 * exactly one callback per response.
 */
class NewSuggestionConfigurationResponseHandler internal constructor(private val callback: GetNewSuggestionConfigurationCallback) : d_2<GetNewSuggestionConfigurationNetworkResponse> {

    override fun a(call: b_2<GetNewSuggestionConfigurationNetworkResponse>, response: m_2<GetNewSuggestionConfigurationNetworkResponse>) {
        // A null body on a success status counts as an error, so the !! below cannot throw.
        if (response.f() && response.a() != null) {
            //first, transform network response to entity
            val newSuggestionConfiguration: NewSuggestionConfiguration = NewSuggestionConfigurationMapper.transformNewSuggestionConfiguration(response.a()!!)

            //then, pass it to the callback
            callback.onSuccess(newSuggestionConfiguration)
        } else {
            // Non-success status or null body both report an error.
            callback.onError()
        }
    }

    /**
     * Transport failure; the throwable is dropped and only onError is called.
     */
    override fun b(call: b_2<GetNewSuggestionConfigurationNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
