/*
 * Extracts the user id from a response and passes it to the base-class restInterface, cast to
 * IGetUserIdInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetUserIdInterface
import com.welmelio.guudjob.android.restV1.responses.GetUserIdResponse
import retrofit.Callback
import retrofit.client.Response

class GetUserIdCallback(callback:IGetUserIdInterface):AbstractCallback(callback),Callback<GetUserIdResponse> {

    override fun success(getUserIdResponse: GetUserIdResponse?, response: Response?) {
        if (getUserIdResponse != null) {
            // Reading id into a local lets the null check smart-cast it, so onSuccess gets a
            // non-null id. A null restInterface makes the safe call skip onSuccess.
            val id = getUserIdResponse.id;
            if (id != null) {
                (restInterface as IGetUserIdInterface?)?.onSuccess(id)
            } else {
                processUnexpectedError(Exception("no user id received"))
            }
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
