/*
 * Retrofit callback that reports a comment deletion to DestroyIdeaCommentCallback, passing back
 * the commentId it was constructed with.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaCommentResponseCallback(private val callback: DestroyIdeaCommentCallback,
                                         private val commentId: String) : Callback<Unit> {

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Success needs a 2xx status and a non-null body; otherwise onError is called, as it is
        // for transport failures.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(commentId)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        callback.onError()
    }

}
