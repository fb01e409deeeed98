/*
 * Turns the Retrofit result of creating an idea vote into a CreateIdeaVoteCallback call. A 2xx
 * response with a body is converted by IdeaVoteMapper.toIdeaVote and delivered to onSuccess;
 * anything else goes to onError.
 */
package com.welmelio.guudjob.data.network

import app.mapping.IdeaVoteMapper
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdeaVoteCallbackAdapter(
    private val mapper: IdeaVoteMapper,
    private val callback: CreateIdeaVoteCallback
) : Callback<CreateIdeaVoteNetworkResponse> {
    override fun onResponse(
        call: Call<CreateIdeaVoteNetworkResponse>,
        response: Response<CreateIdeaVoteNetworkResponse>
    ) {
        // The null check on the body keeps the !! below from throwing.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.toIdeaVote(response.body()!!))
        } else {
            callback.onError()
        }
    }

    /**
     * Transport failures pass no detail to the callback.
     */
    override fun onFailure(call: Call<CreateIdeaVoteNetworkResponse>, t: Throwable) {
        callback.onError()
    }

}
