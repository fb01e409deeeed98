/*
 * Passes a Retrofit response's result and profile to the listener, checking the body first and the
 * result second, and reports whichever is missing to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IShouldShowGlovoScreenInterface
import com.welmelio.guudjob.android.restV1.responses.ShouldShowGlovoScreenResponse
import retrofit.Callback
import retrofit.client.Response

class ShouldShowGlovoScreenCallback(callback: IShouldShowGlovoScreenInterface) : AbstractCallback(callback), Callback<ShouldShowGlovoScreenResponse> {

    override fun success(response: ShouldShowGlovoScreenResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("no response received"))
        } else {
            // Only the result is required; the profile is forwarded unchecked.
            val result = response.result

            if (result == null) {
                processUnexpectedError(Exception("no result received"))
            } else {
                (restInterface as IShouldShowGlovoScreenInterface).onSuccess(result, response.profile)
            }
        }
    }
}
