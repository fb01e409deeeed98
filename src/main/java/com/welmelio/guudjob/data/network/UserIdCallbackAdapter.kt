/*
 * Publishes the outcome of a user-id request as a UiState in the given MutableLiveData rather than
 * calling a callback. A successful response carrying a userId becomes SuccessResource; everything
 * else becomes Failure wrapping ConnectionException.
 */
package com.welmelio.guudjob.data.network

import androidx.lifecycle.MutableLiveData
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserIdCallbackAdapter(private val liveData: MutableLiveData<UiState>) :
    Callback<GetUserIdNetworkResponse> {


    override fun onResponse(
        call: Call<GetUserIdNetworkResponse>,
        response: Response<GetUserIdNetworkResponse>
    ) {
        // Unlike postValue, setValue must run on the main thread.
        liveData.setValue(
            if (response.isSuccessful && response.body()?.userId != null) {
                SuccessResource<String?>(response.body()?.userId)
            } else {
                Failure(ConnectionException())
            }
        )
    }

    override fun onFailure(call: Call<GetUserIdNetworkResponse>, t: Throwable) {
        // The cause is only printed; observers see the same generic ConnectionException.
        t.printStackTrace()
        liveData.setValue(Failure(ConnectionException()))
    }
}
