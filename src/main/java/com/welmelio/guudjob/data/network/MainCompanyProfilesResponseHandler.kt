/*
 * Retrofit callback that maps the profiles list of a main-company-profiles response through
 * SimpleProfileMapper and hands the list to the wrapped callback, falling back to onError for HTTP
 * errors, empty bodies, transport failures and a null mapped list.
 */
package com.welmelio.guudjob.data.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welmelio.guudjob.android.restV1.mapper.SimpleProfileMapper
import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesCallback
import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesNetworkResponse
import app.profile2.SimpleProfile

class MainCompanyProfilesResponseHandler internal constructor(private val callback: GetMainCompanyProfilesCallback) : Callback<GetMainCompanyProfilesNetworkResponse> {

    override fun onResponse(call: Call<GetMainCompanyProfilesNetworkResponse?>, response: Response<GetMainCompanyProfilesNetworkResponse?>) {
        // Both a non-2xx status and a successful response with no body end up in onError, which
        // keeps the !! below from failing.
        if (response.isSuccessful() && response.body()!=null) {
            //first, transform network response to entity
            val profiles: List<SimpleProfile>? = SimpleProfileMapper.transform(response.body()!!.profiles)

            //then, pass it to the callback
            profiles?.let(callback::onSuccess) ?: callback.onError()
        } else {
            callback.onError()
        }
    }

    /**
     * Transport failures are reported like HTTP errors; the Throwable is not passed on.
     */
    override fun onFailure(call: Call<GetMainCompanyProfilesNetworkResponse?>, t: Throwable) {
        callback.onError()
    }
}
