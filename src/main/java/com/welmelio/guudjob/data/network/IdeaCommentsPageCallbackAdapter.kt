/*
 * Adapts a Retrofit callback for a page of idea comments to GetIdeaCommentsCallback, mapping the
 * body with the injected IdeaCommentsMapper on success.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeaCommentsMapper
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdeaCommentsPageCallbackAdapter(
	private val mapper: IdeaCommentsMapper,
	private val callback: GetIdeaCommentsCallback
) : Callback<IdeaCommentsNetworkResponse> {

	override fun onResponse(
		call: Call<IdeaCommentsNetworkResponse>,
		response: Response<IdeaCommentsNetworkResponse>
	) {
		// Both conditions are required: any non-2xx status, or a 2xx with no body, goes to
		// onError. The body check also keeps the !! on the next line from throwing.
		if (response.isSuccessful && response.body() != null) {
			callback.onSuccess(mapper.mapIdeaComments(response.body()!!))
		} else {
			callback.onError()
		}
	}

	/**
	 * The throwable is dropped, so a transport failure looks the same to the callback as an HTTP
	 * error.
	 */
	override fun onFailure(call: Call<IdeaCommentsNetworkResponse>, t: Throwable) {
		callback.onError()
	}

}
