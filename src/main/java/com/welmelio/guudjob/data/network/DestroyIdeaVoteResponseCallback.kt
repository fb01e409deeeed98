/*
 * Retrofit callback for removing an idea vote: a successful body is mapped into the destroyed vote
 * and passed to DestroyIdeaVoteCallback; error statuses, null bodies and transport failures call
 * onError.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeaVoteMapper
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaVoteResponseCallback(private val mapper: IdeaVoteMapper,
                                      private val callback: DestroyIdeaVoteCallback) : Callback<DestroyIdeaVoteNetworkResponse> {

    override fun onResponse(call: Call<DestroyIdeaVoteNetworkResponse>, response: Response<DestroyIdeaVoteNetworkResponse>) {
        // The body is read once into a local so the null check smart-casts it for the mapper call.
        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null) {
            val destroyedVote = mapper.toDestroyedIdeaVote(responseBody)
            callback.onSuccess(destroyedVote)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<DestroyIdeaVoteNetworkResponse>, t: Throwable) {
        callback.onError()
    }

}
